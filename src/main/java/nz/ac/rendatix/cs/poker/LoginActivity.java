/*
 * Login screen that checks connectivity and the entered name before opening the poker game, and
 * offers rules and about screens from its options menu. loginClick tests the network first, then
 * the name, showing a short toast on any failure; only a valid name starts PokerActivity with the
 * name and a limited-game flag as extras.
 */
package nz.ac.rendatix.cs.poker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about_menu, menu);
		return true;
	}
    
	/**
	 * Validates the entered login name and starts the PokerActivity with it
	 * @param view the clicked button; the limit button selects a limited game
	 */
	public void loginClick(View view) {
		// Any view other than the limit button starts an unlimited game.
		boolean isLimitedGame = view.getId() == R.id.buttonLimit;
		
		if (!isNetworkAvailable()) {
			Toast toast = Toast.makeText(getApplicationContext(), "You're not connected to the internet!", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Intent pokerActivity = new Intent(this, PokerActivity.class);
			String playerName = ((EditText)findViewById(R.id.loginName)).getText().toString();
			// Empty or whitespace-only names stop here, before the pattern, which would otherwise
			// accept a name made only of spaces.
			if (playerName.replaceAll("\\s+","").length() == 0) {
				Toast toast = Toast.makeText(getApplicationContext(), "Blank Login Name!", Toast.LENGTH_SHORT);
				toast.show();
				
			} else if (!playerName.matches("^[\\w(\\s)?]{1,15}$")) {
					// Reached when the name fails the pattern, whose class accepts word
					// characters, whitespace and the literal characters (, ) and ?, 1 to 15 in
					// all; e.g. "Ann Lee" passes but "Ann-Lee" fails on the hyphen.
					Toast toast = Toast.makeText(getApplicationContext(), "Invalid Login Name!", Toast.LENGTH_SHORT);
					toast.show();
					findViewById(R.id.validCharactersLabel).setVisibility(View.VISIBLE);
					findViewById(R.id.maxCharactersLabel).setVisibility(View.VISIBLE);
			} else {
				pokerActivity.putExtra("nz.ac.rendatix.cs.playerName", playerName);
				pokerActivity.putExtra("cs.auckland.ac.nz.isLimitedGame", isLimitedGame);
				
	        	startActivity(pokerActivity);
			}
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
	    switch (item.getItemId()) {
	    case R.id.rulesMenu:
		    	Intent rulesActivity = new Intent(this, RulesActivity.class);
				startActivity(rulesActivity);
	        break;
	    case R.id.aboutMenu:
	    		Intent aboutActivity = new Intent(this, AboutActivity.class);
				startActivity(aboutActivity);
	        break;
	    default:
	        // Items other than rules and about fall through to the framework's default handling.
	        result = super.onOptionsItemSelected(item);
	        break;
	    }
	    
	    return result;
	}
	
    /**
     * Reports only the device's active network state; it doesn't try to reach any server.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } 
        return false;
    } 
}

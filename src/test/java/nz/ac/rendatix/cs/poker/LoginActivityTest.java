/*
 * Drives the login screen under Robolectric. Each check types a name into loginName, clicks one of
 * the two game-type buttons, then reads the result through shadows. An accepted name must start
 * PokerActivity with the name and a limited-game flag as extras. A rejected name or a missing
 * network must give a toast, and an invalid name must also reveal the character hints. The menu
 * test follows each started intent into the rules and about screens and reads their text.
 */
package nz.ac.rendatix.cs.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void openLoginScreen() {
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void login(String name, boolean limit) {
        ((EditText) activity.findViewById(R.id.loginName)).setText(name);
        View limitButton = activity.findViewById(R.id.buttonLimit);
        // The no-limit button is reached as the third child of the limit button's parent, so
        // reordering those siblings in the layout breaks every login here.
        View noLimitButton = ((android.view.ViewGroup) limitButton.getParent()).getChildAt(2);
        (limit ? limitButton : noLimitButton).performClick();
    }

    private boolean hintsShown() {
        return activity.findViewById(R.id.validCharactersLabel).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.maxCharactersLabel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void goodNameStartsTheTableWithNameAndGameType() {
        login("john smith", true);
        Intent table = shadowOf(activity).getNextStartedActivity();
        assertEquals(PokerActivity.class.getName(), table.getComponent().getClassName());
        assertEquals("john smith", table.getStringExtra("nz.ac.rendatix.cs.playerName"));
        // The default of false makes a missing extra fail the check.
        assertTrue(table.getBooleanExtra("cs.auckland.ac.nz.isLimitedGame", false));

        login("Ann", false);
        // Here the default is true, so only an extra that is present and false passes.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("cs.auckland.ac.nz.isLimitedGame", true));
    }

    @Test
    public void badNamesAndNoNetworkGiveTheirToast() {
        // A name of spaces alone counts as blank, and the test expects the hints to stay hidden
        // for it.
        login("   ", true);
        assertEquals("Blank Login Name!", ShadowToast.getTextOfLatestToast());
        assertFalse(hintsShown());

        // Letters and spaces pass in the first test, so this sixteen-character name can only be
        // refused for its length.
        login("sixteen chars ok", true);
        assertEquals("Invalid Login Name!", ShadowToast.getTextOfLatestToast());
        assertTrue(hintsShown());

        login("Ann!", true);
        assertEquals("Invalid Login Name!", ShadowToast.getTextOfLatestToast());

        // With no active network info, the activity sees no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("Ann", true);
        assertEquals("You're not connected to the internet!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuOpensRulesAndAbout() {
        shadowOf(activity).clickMenuItem(R.id.rulesMenu);
        Intent rules = shadowOf(activity).getNextStartedActivity();
        // The started intent is built into a RulesActivity whatever its target, so this checks the
        // shown text, not which class the menu opened.
        TextView rulesText = Robolectric.buildActivity(RulesActivity.class, rules).setup().get().findViewById(R.id.rulesTextView);
        assertEquals(activity.getString(R.string.rules), rulesText.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.aboutMenu);
        Intent about = shadowOf(activity).getNextStartedActivity();
        TextView aboutText = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.textView1);
        assertTrue(aboutText.getText().toString().contains("Sartre"));
    }
}

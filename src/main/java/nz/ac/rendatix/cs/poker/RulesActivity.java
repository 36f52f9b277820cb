/*
 * Shows the rules screen by inflating the activity_rules layout when the activity is created.
 */
package nz.ac.rendatix.cs.poker;

import android.app.Activity;
import android.os.Bundle;

public class RulesActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
	}
}

/*
 * Shows the help layout with no title bar. requestWindowFeature must come before setContentView,
 * as Android requires.
 */
package com.fenmero.blocksgame;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** Shows the game's rules. Back returns to the menu. */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
	}
}

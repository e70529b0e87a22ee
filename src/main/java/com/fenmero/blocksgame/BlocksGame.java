/*
 * Runs one game at the chosen level. The level comes from the starting intent, and GameView gets a
 * colour count of level plus three. When GameView calls gameOver, the final score goes into that
 * level's stored top-ten table and ScoreBoardActivity opens for the same level. Each table lives
 * in the "blockcrush" preferences under keys built from the level label, a field name and a rank
 * from 1 to 10, for example "Mediumscore4".
 */
package com.fenmero.blocksgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

public class BlocksGame extends Activity {
	byte level;
	GameView gameView;
	/** The level labels in the order of LEVEL_EASY, LEVEL_MEDIUM and LEVEL_HARD. */
	int[] difculities = { R.string.menu_easy, R.string.menu_medium, R.string.menu_hard };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra gives LevelsActivity.LEVEL_EASY, which is 0. The level indexes
		// difculities, so it must be 0 to 2.
		level = getIntent().getByteExtra((String) getText(R.string.level), LevelsActivity.LEVEL_EASY);
		// Easy deals 3 colours, medium 4 and hard 5.
		gameView = new GameView(this, level + 3);
		setContentView(gameView);
	}

	/**
	 * Puts "You" into the level's table at the first rank whose score is lower, moving the ranks
	 * below down one and dropping the tenth, then shows that table.
	 */
	void gameOver(String time) {
		String difculity = (String) getText(difculities[level]);
		SharedPreferences prefrence = getSharedPreferences("blockcrush", MODE_PRIVATE);
		for (int i = 1; i <= 10; i++) {
			// Scores are stored as text, and a missing rank reads as 0, so any positive score
			// fills the first empty rank. A tie does not displace the stored entry. With stored
			// scores 300, 270, 240, 210, a score of 225 first beats rank 4.
			if (GameView.score > Integer.parseInt(prefrence.getString(difculity + "score" + i, "0"))) {
				SharedPreferences.Editor editor = prefrence.edit();
				// Copying runs from rank 10 upward, so each rank is read before it is overwritten.
				// The old rank 10 is dropped.
				for (int j = 10; j > i; j--)
					for (String field : new String[] { "name", "time", "score" })
						editor.putString(difculity + field + j, prefrence.getString(difculity + field + (j - 1), "BLANK"));
				editor.putString(difculity + "name" + i, "You");
				editor.putString(difculity + "time" + i, time);
				editor.putString(difculity + "score" + i, "" + GameView.score);
				editor.commit();
				break;
			}
		}
		Intent intent = new Intent(this, ScoreBoardActivity.class);
		intent.putExtra((String) getText(R.string.level), level);
		startActivity(intent);
		finish();
	}
}

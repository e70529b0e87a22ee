/*
 * Checks LevelsActivity in both modes the menu opens it in. Each level button must start the
 * mode's screen with that level as a byte extra under the R.string.level key, and Back must finish
 * the activity. open resets the static btn and passes the mode in the "ACTIVITY" extra.
 */
package com.fenmero.blocksgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	int[] buttons = { R.id.id_easy_level, R.id.id_medium_level, R.id.id_hard_level };
	byte[] levels = { LevelsActivity.LEVEL_EASY, LevelsActivity.LEVEL_MEDIUM, LevelsActivity.LEVEL_HARD };

	LevelsActivity open(String mode) {
		LevelsActivity.btn = null;
		return Robolectric.buildActivity(LevelsActivity.class, new Intent().putExtra("ACTIVITY", mode)).setup().get();
	}

	/** Taps each level in the mode and checks that the screen opens for it. */
	void check(String mode, Class<?> screen) {
		LevelsActivity activity = open(mode);
		for (int i = 0; i < 3; i++) {
			activity.findViewById(buttons[i]).performClick();
			// Two seconds let the click's delayed work run. Each pass then takes the next started
			// intent, so all three buttons are checked in turn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			assertEquals(levels[i], intent.getByteExtra(activity.getString(R.string.level), (byte) -1));
		}
	}

	@Test
	public void scoreBoardModeOpensTheLevelsScoreBoard() {
		check("scoreboard", ScoreBoardActivity.class);
	}

	@Test
	public void startGameModeStartsTheLevelsGame() {
		check("startgame", BlocksGame.class);
	}

	@Test
	public void backFinishes() {
		LevelsActivity activity = open("startgame");
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
	}
}

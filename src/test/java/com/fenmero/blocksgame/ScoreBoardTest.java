/*
 * Checks ScoreBoardActivity. It must show the stored table of the level given in the intent,
 * reading the name, time and score keys for ranks 1 to 10 into the views in name_ids, time_ids and
 * score_ids. Without a level extra it falls back to Easy, and it finishes on Back only after a
 * delay.
 */
package com.fenmero.blocksgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {
	String text(ScoreBoardActivity board, int id) {
		return ((TextView) board.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheLevelsTableAsStored() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor editor = app.getSharedPreferences("blockcrush", Context.MODE_PRIVATE).edit();
		for (int rank = 1; rank <= 10; rank++)
			editor.putString("Hardname" + rank, "N" + rank).putString("Hardtime" + rank, "0" + rank + ":00")
					.putString("Hardscore" + rank, "" + (100 - rank));
		editor.commit();
		Intent intent = new Intent().putExtra(app.getString(R.string.level), LevelsActivity.LEVEL_HARD);
		ScoreBoardActivity board = Robolectric.buildActivity(ScoreBoardActivity.class, intent).setup().get();
		assertEquals("Hard", text(board, R.id.id_user_diffeculty));
		for (int rank = 1; rank <= 10; rank++) {
			assertEquals("N" + rank, text(board, board.name_ids[rank - 1]));
			assertEquals("0" + rank + ":00", text(board, board.time_ids[rank - 1]));
			assertEquals("" + (100 - rank), text(board, board.score_ids[rank - 1]));
		}
	}

	@Test
	public void withoutALevelShowsEasyAndBackFinishesAfterTheAnimation() {
		ScoreBoardActivity board = Robolectric.setupActivity(ScoreBoardActivity.class);
		assertEquals("Easy", text(board, R.id.id_user_diffeculty));
		board.onBackPressed();
		// Back starts an animation first. The two-second idle lets it end and the activity finish.
		assertFalse(board.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(board.isFinishing());
	}
}

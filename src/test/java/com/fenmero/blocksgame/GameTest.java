/*
 * Drives the game through Robolectric from the level screen on. start opens LevelsActivity in
 * start-game mode, taps a level and builds BlocksGame from the intent it sends. deal and tap count
 * columns from the left and rows from the bottom, and idle lets the 40 ms frame loop and the
 * flying scores run. The tests cover crushing and closing up, the table shift for a high score,
 * the untouched table for a low one, and each level's colour count.
 */
package com.fenmero.blocksgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	int[] buttons = { R.id.id_easy_level, R.id.id_medium_level, R.id.id_hard_level };
	BlocksGame game;
	GameView view;

	/** Starts the game as LevelsActivity does when its level is tapped. */
	void start(int level) {
		// btn is static and outlives each activity, so it is reset before each build.
		LevelsActivity.btn = null;
		LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, new Intent().putExtra("ACTIVITY", "startgame")).setup().get();
		levels.findViewById(buttons[level]).performClick();
		// The click's result appears only after the main looper runs, so the started intent is
		// read after idling.
		idle(1);
		game = Robolectric.buildActivity(BlocksGame.class, shadowOf(levels).getNextStartedActivity()).setup().get();
		view = game.gameView;
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Deals a board of the given columns, each listed from the bottom up; the rest is empty. */
	void deal(int[]... columns) {
		view.grid = new int[GameView.COLUMNS][GameView.ROWS];
		for (int i = 0; i < columns.length; i++)
			for (int j = 0; j < columns[i].length; j++)
				view.grid[i][GameView.ROWS - 1 - j] = columns[i][j];
	}

	/** Taps the brick at a column and a row counted from the bottom. */
	void tap(int column, int row) {
		// Aims at the brick's centre. For column 1, x is 1.5 brick widths, and row 0 maps to the
		// lowest grid row.
		float x = column * view.brickWidth + view.brickWidth / 2, y = view.top + (GameView.ROWS - 1 - row) * view.brickHeight + view.brickHeight / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	int[][] copy() {
		int[][] copy = new int[GameView.COLUMNS][];
		for (int i = 0; i < copy.length; i++)
			copy[i] = view.grid[i].clone();
		return copy;
	}

	@Test
	public void crushingAGroupScoresItsSquareAndTheBoardCloses() {
		start(0);
		deal(new int[] { 1, 1, 1, 2 }, new int[] { 3 }, new int[] { 2, 2 }, new int[] { 1 });
		int[][] before = copy();
		// Column 1 holds a single 3, so the tap must leave the grid exactly as it was, including
		// collect's refill.
		tap(1, 0);
		assertArrayEquals(before, view.grid);
		// Tapping the middle 1 of column 0 crushes all three 1s, and the 2 above them falls to the
		// bottom.
		tap(0, 1);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 2 }, view.grid[0]);
		// The board still has the pair of 2s, so frames keep running. Two seconds let every Score
		// finish and add the 9.
		idle(2);
		assertEquals(9, GameView.score);
		// Column 2's pair goes, leaving that column empty, so column 3's single 1 moves into it
		// and column 3 empties.
		tap(2, 0);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }, view.grid[2]);
		assertArrayEquals(new int[GameView.ROWS], view.grid[3]);
	}

	SharedPreferences table(String label) {
		SharedPreferences prefs = game.getSharedPreferences("blockcrush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int rank = 1; rank <= 10; rank++)
			editor.putString(label + "name" + rank, "N" + rank).putString(label + "time" + rank, "0" + rank + ":00")
					.putString(label + "score" + rank, "" + (11 - rank) * 30);
		editor.commit();
		return prefs;
	}

	/** Crushes the group at the bottom left, lets the game end and returns the score board it opens. */
	Intent endGame() {
		tap(0, 0);
		// Three seconds cover the scores' flight, after which run finds no group and calls
		// gameOver.
		idle(3);
		assertTrue(game.isFinishing());
		Intent board = shadowOf(game).getNextStartedActivity();
		assertEquals(ScoreBoardActivity.class.getName(), board.getComponent().getClassName());
		return board;
	}

	@Test
	public void aScoreThatBeatsRankFourTakesItsPlace() {
		start(1);
		SharedPreferences prefs = table("Medium");
		// Fifteen touching 1s form one group. The test expects 225, which beats rank 4's 210 but
		// not rank 3's 240.
		deal(new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, new int[] { 1, 1, 1, 1, 1 });
		Intent board = endGame();
		assertEquals(LevelsActivity.LEVEL_MEDIUM, board.getByteExtra(game.getString(R.string.level), (byte) -1));
		assertEquals("N3", prefs.getString("Mediumname3", null));
		assertEquals("You", prefs.getString("Mediumname4", null));
		// The time is read at gameOver, which this test expects to fall between one and two
		// seconds in.
		assertEquals("00:01", prefs.getString("Mediumtime4", null));
		assertEquals("225", prefs.getString("Mediumscore4", null));
		assertEquals("N4", prefs.getString("Mediumname5", null));
		assertEquals("04:00", prefs.getString("Mediumtime5", null));
		assertEquals("210", prefs.getString("Mediumscore5", null));
		// The old rank 9 moved to 10, and the old rank 10 is gone.
		assertEquals("N9", prefs.getString("Mediumname10", null));
	}

	@Test
	public void aScoreBelowRankTenLeavesTheTable() {
		start(0);
		SharedPreferences prefs = table("Easy");
		Map<String, ?> before = new HashMap<>(prefs.getAll());
		// Five 1s score below rank 10's 30, so no rank is beaten and the preferences must be
		// unchanged.
		deal(new int[] { 1, 1, 1, 1, 1 });
		endGame();
		assertEquals(before, prefs.getAll());
	}

	@Test
	public void eachLevelDealsOnlyItsOwnColours() {
		for (int level = 0; level < 3; level++) {
			start(level);
			int most = 0;
			for (int[] column : view.grid)
				for (int colour : column) {
					// Each level's 80 random bricks must use only colours 1 to level+3, and the
					// highest colour must appear.
					assertTrue(colour >= 1 && colour <= level + 3);
					most = Math.max(most, colour);
				}
			assertEquals(level + 3, most);
		}
	}
}

/*
 * Holds and draws the brick board, turns taps into crushes and drives the game's frame loop. A tap
 * calls crush, which empties the tapped colour group by flood fill, gives ScoreFly one Score per
 * brick, then packs the columns down and to the left. run advances ScoreFly, redraws, and hands
 * the time to BlocksGame.gameOver once no two neighbouring bricks match and no Score is still
 * shown. All sizes come from onSizeChanged, so drawing and touch handling need it to have run
 * first.
 */
package com.fenmero.blocksgame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * The board: 8 columns by 10 rows of bricks below a top line that shows the total and the time
 * played. Its frame loop runs on the main looper about every 40 ms until the game is over.
 */
public class GameView extends View implements Runnable {
	static final int COLUMNS = 8, ROWS = 10;
	/** The game's total. Score adds a crushed brick's points when its text stops showing. */
	static int score;
	static int mCanvasHeight;
	/** The colour (1 to 5, as Score takes them) of each brick by column and row, 0 when empty. */
	int[][] grid = new int[COLUMNS][ROWS];
	/**
	 * Index 0 has no picture, matching the empty grid value, so bricks[0] stays null and is never
	 * drawn.
	 */
	int[] brickIds = { 0, R.drawable.brick_yellow, R.drawable.brick_blue, R.drawable.brick_red, R.drawable.brick_green,
			R.drawable.brick_magenta };
	Bitmap[] bricks = new Bitmap[brickIds.length];
	int brickWidth, brickHeight, top;
	ScoreFly scoreFly = new ScoreFly();
	Paint paint = new Paint();
	/**
	 * Taken when the board is built, so time() counts from the start of this game.
	 */
	long startTime = SystemClock.uptimeMillis();
	BlocksGame game;

	public GameView(BlocksGame game, int colours) {
		super(game);
		this.game = game;
		// score is static and read by BlocksGame.gameOver, so each new board must zero it.
		score = 0;
		Random random = new Random();
		for (int i = 0; i < COLUMNS; i++)
			for (int j = 0; j < ROWS; j++)
				grid[i][j] = 1 + random.nextInt(colours);
		paint.setColor(Color.WHITE);
		postDelayed(this, 40);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCanvasHeight = h;
		// The top eleventh holds the status line and the rest splits into 10 rows. For a view 1100
		// px high: top is 100, brickHeight is 100 and the text size is 50.
		top = h / 11;
		brickWidth = w / COLUMNS;
		brickHeight = (h - top) / ROWS;
		paint.setTextSize(top / 2);
		for (int i = 1; i < bricks.length; i++)
			bricks[i] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), brickIds[i]), brickWidth,
					brickHeight, false);
	}

	/** One frame: the scores fly on, the board is redrawn, and the game ends once nothing is left to do. */
	@Override
	public void run() {
		scoreFly.updatePhysics();
		invalidate();
		// The game ends only when no move is left and every Score has stopped showing, so all
		// points are added before gameOver reads score.
		if (hasGroup() || isFlying())
			postDelayed(this, 40);
		else
			game.gameOver(time());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		for (int i = 0; i < COLUMNS; i++)
			for (int j = 0; j < ROWS; j++)
				if (grid[i][j] != 0)
					canvas.drawBitmap(bricks[grid[i][j]], i * brickWidth, top + j * brickHeight, null);
		scoreFly.paint(canvas);
		canvas.drawText("Score: " + score + "   Time: " + time(), 10, top * 2 / 3, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps on the status line are ignored. Integer division by the brick size turns pixels
		// into a column and a row.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() >= top)
			crush((int) event.getX() / brickWidth, (int) (event.getY() - top) / brickHeight);
		return true;
	}

	/**
	 * Crushes the brick's group of its colour when it has two or more bricks; the bricks above fall
	 * and empty columns close up from the right.
	 */
	void crush(int column, int row) {
		// Taps in the leftover pixels past the last column or row give index 8 or 10 and are
		// dropped here.
		if (column >= COLUMNS || row >= ROWS || grid[column][row] == 0)
			return;
		int colour = grid[column][row];
		ArrayList<int[]> group = new ArrayList<int[]>();
		collect(column, row, colour, group);
		// collect has already emptied the lone brick, so its colour is put back.
		if (group.size() < 2) {
			grid[column][row] = colour;
			return;
		}
		for (int[] brick : group)
			scoreFly.add(new Score(group.size(), brick[0] * brickWidth, top + brick[1] * brickHeight, colour, bricks[colour]));
		// Builds a fresh grid. Each column keeps its bricks in order, bottom-aligned, and k
		// advances only past a non-empty column. Empty columns therefore vanish, the columns to
		// their right move left, and the last columns stay empty.
		int[][] left = new int[COLUMNS][ROWS];
		int k = 0;
		for (int i = 0; i < COLUMNS; i++) {
			int j = ROWS;
			for (int r = ROWS - 1; r >= 0; r--)
				if (grid[i][r] != 0)
					left[k][--j] = grid[i][r];
			if (j < ROWS)
				k++;
		}
		grid = left;
	}

	/** Empties the connected bricks of this colour, adding each to the group. */
	private void collect(int i, int j, int colour, ArrayList<int[]> group) {
		// Each visited brick is emptied before its neighbours are tried, which stops revisits and
		// keeps the recursion depth within the 80 cells.
		if (i < 0 || j < 0 || i >= COLUMNS || j >= ROWS || grid[i][j] != colour)
			return;
		grid[i][j] = 0;
		group.add(new int[] { i, j });
		collect(i - 1, j, colour, group);
		collect(i + 1, j, colour, group);
		collect(i, j - 1, colour, group);
		collect(i, j + 1, colour, group);
	}

	private boolean hasGroup() {
		for (int i = 0; i < COLUMNS; i++)
			for (int j = 0; j < ROWS; j++)
				if (grid[i][j] != 0 && ((i + 1 < COLUMNS && grid[i + 1][j] == grid[i][j]) || (j + 1 < ROWS && grid[i][j + 1] == grid[i][j])))
					return true;
		return false;
	}

	private boolean isFlying() {
		for (Score flying : scoreFly.list)
			if (flying.isShown)
				return true;
		return false;
	}

	/**
	 * Uses uptime, so changing the wall clock does not move it. For example, 125 s shows as 02:05.
	 */
	String time() {
		long seconds = (SystemClock.uptimeMillis() - startTime) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}

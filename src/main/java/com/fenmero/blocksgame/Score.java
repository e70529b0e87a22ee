/*
 * Draws a floating score popup on the game canvas: a number at a brick's position while the brick
 * bitmap falls. updatePhysics runs once per frame. After more than 20 frames the text shrinks by 5
 * on each step until it disappears, and at that point the value is added to GameView.score. paint
 * draws only while isShown is true.
 */
package com.fenmero.blocksgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

class Score {
	int score;
	boolean isShown = true;
	/**
	 * The starting text size. Shrinking from 80 by 5 reaches 0 after 16 steps, and the first
	 * shrink comes on the 22nd update, so the popup ends on the 37th call.
	 */
	int scoreSize = 80;
	int scoreX, scoreY, zigjagX, zigJagCounter;
	boolean zigZagDir;
	Paint paint, bgPaint;
	int counter = 0;
	int brickX, brickY,color;
	Bitmap bitmap;
	Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);

	public Score(int score, int bitmapX, int bitmapY, int scoreColor, Bitmap bitmap) {
		this.score = score;
		scoreX = bitmapX;
		scoreY = bitmapY;
		brickX = bitmapX;
		brickY = bitmapY;
		this.bitmap = bitmap;
		this.paint = new Paint();
		this.bgPaint = new Paint();
		counter = 0;
		int color=0;
		// scoreColor values 1 to 5 pick the text colour; any other value gives magenta.
		switch (scoreColor) {
		case 1:
			color = Color.YELLOW;
			bgPaint.setColor(Color.YELLOW);
			break;
		case 2:
			// text uses a slightly darker blue than the background
			color = 0xFF0000EE;
			bgPaint.setColor(Color.BLUE);
			break;
		case 3:
			color = Color.RED;
			bgPaint.setColor(Color.RED);
			break;
		case 4:
			color = Color.GREEN;
			bgPaint.setColor(Color.GREEN);
			break;
		case 5:
			color = Color.MAGENTA;
			bgPaint.setColor(Color.MAGENTA);
			break;
		default:
			bgPaint.setColor(Color.YELLOW);
			color = Color.MAGENTA;
			break;
		}

		bgPaint.setColor(Color.BLACK);
		paint.setTypeface(typeface);
		paint.setTextSize(scoreSize);
		paint.setColor(color);
		isShown = true;
	}

	public void paint(Canvas canvas) {
		if (isShown) {
			String scoreTxt = "" + score;
			canvas.drawColor(color);
			canvas.drawText(scoreTxt, scoreX + zigjagX, scoreY, paint);
			canvas.drawBitmap(bitmap, brickX, brickY, null);
		}
	}

	public void updatePhysics() {
		if (isShown) {
			if (counter > 20) {
				if (scoreSize > 1)
					paint.setTextSize(scoreSize -= 5);
				// At a size of 1 or less the popup hides and adds its value once, since isShown
				// then blocks further updates.
				if (scoreSize <= 1) {
					isShown = false;
					GameView.score += score;
				}
			}
			// The brick falls 13 pixels per frame, independent of the text, until it passes 50
			// pixels below the canvas height.
			if (brickY < GameView.mCanvasHeight + 50)
				brickY += 13;
			counter++;
		}
	}
}

package com.telvemex.framework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws onto the canvas of the game image, in game space.
 */
public class Painter {

	private Canvas canvas;
	private Paint paint;
	private Rect dstRect;

	public Painter(Canvas canvas) {
		this.canvas = canvas;
		paint = new Paint();
		dstRect = new Rect();
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void fillRect(int x, int y, int width, int height) {
		dstRect.set(x, y, x + width, y + height);
		canvas.drawRect(dstRect, paint);
	}

	public void drawImage(Bitmap bitmap, int x, int y) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * Draws the whole bitmap scaled to width x height.
	 */
	public void drawImage(Bitmap bitmap, int x, int y, int width, int height) {
		dstRect.set(x, y, x + width, y + height);
		canvas.drawBitmap(bitmap, null, dstRect, paint);
	}
}

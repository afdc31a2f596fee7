package com.telvemex.game.model;

import android.graphics.Rect;

/**
 * A bee that rises from the bottom of the screen at velY px/s.
 */
public class Kite {

	private float x, y;
	private int width, height;
	private int color;
	private int velY;
	private Rect rect = new Rect();

	public Kite(float x, float y, int width, int height, int color, int velY) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = color;
		this.velY = velY;
	}

	public void update(float delta) {
		y -= velY * delta;
	}

	/**
	 * @return the rect at the kite's current place
	 */
	public Rect getRect() {
		rect.set((int) x, (int) y, (int) x + width, (int) y + height);
		return rect;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setVelY(int velY) {
		this.velY = velY;
	}
}

/*
 * Moves a background layer horizontally at a fixed rate scaled by delta, and jumps it 2048 units
 * ahead each time it reaches resetX.
 */
package com.telvemex.game.model;

public class ScrollingBackground {
	
	private float x;
	private float y;
	private int velX = -15;
	private int resetX;

	public ScrollingBackground(float x, float y, int vel, int resetX) {
		this.x = x;
		this.y = y;
		this.velX = vel;
		this.resetX = resetX;
	}
	
	public void update(float delta) {
		x += velX * delta;
		
		if (x <= resetX) {
			// Adding instead of assigning keeps any overshoot: with resetX -1024, x = -1030
			// becomes 1018.
			x += 2048;
		}
	}
	

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}
}

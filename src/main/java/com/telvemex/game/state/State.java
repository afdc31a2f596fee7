package com.telvemex.game.state;

import android.view.MotionEvent;

import com.telvemex.framework.util.Painter;
import com.telvemex.simpleandroidgdf.GameMainActivity;

/**
 * Base class for the various gameplay states including in-game and menus.
 *
 */
public abstract class State {
	
	/**
	 * Allows a switch to a new state to occur from within the current state.
	 * @param newState The new state to switch to.
	 */
	public void setCurrentState(State newState) {
		// Delegates to the shared GameMainActivity.sGame. Callers do nothing further in
		// the current state after switching.
		GameMainActivity.sGame.setCurrentState(newState);
	}
	
	/**
	 * Populates any important variables before state usage.
	 */
	public abstract void init();
	
	/**
	 * The space where all state logic occurs.
	 * @param delta Number of seconds that have elapsed.
	 */
	public abstract void update(float delta);
	
	/**
	 * The place where all objects are drawn on screen.
	 * @param g The canvas to draw to.
	 */
	public abstract void render(Painter g);

	/**
	 * Coordinates are in the scaled game space that drawing uses. PlayState's 90/500 pause test,
	 * for instance, lines up with the button drawn at (20, 500).
	 */
	public abstract boolean onTouch(MotionEvent event, int scaledX, int scaledY);
	
	/**
	 * Called when the app is resuming.
	 */
	public void onResume() {
		
	}
	
	/**
	 * Called when the app is pausing.
	 */
	public void onPause() {
		
	}
	
}

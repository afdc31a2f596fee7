/*
 * Shows a waiting screen with a blue fill, the get-ready image and two scrolling cloud layers, and
 * switches to a new PlayState when a touch is released.
 */
package com.telvemex.game.state;

import android.graphics.Color;
import android.view.MotionEvent;

import com.telvemex.framework.util.Painter;
import com.telvemex.game.model.ScrollingBackground;
import com.telvemex.simpleandroidgdf.Assets;
import com.telvemex.simpleandroidgdf.GameMainActivity;

public class ReadyState extends State {

	/**
	 * The layers start 1024 apart and each jumps 2048 ahead at -1024, so they keep trading places.
	 */
	ScrollingBackground clouds1 = new ScrollingBackground(0, 400, -100, -1024);
	ScrollingBackground clouds2 = new ScrollingBackground(1024, 400, -100, -1024);
	
	@Override
	public void init() {
		
	}

	@Override
	public void update(float delta) {
		clouds1.update(delta);
		clouds2.update(delta);
	}

	
	@Override
	public void render(Painter g) {
		// Filling first lets the images draw over it, and the clouds drawn after getReady can pass
		// over it.
		g.setColor(Color.rgb(78, 122, 199));
		g.fillRect(0, 0, GameMainActivity.GAME_WIDTH, GameMainActivity.GAME_HEIGHT);
		g.drawImage(Assets.getReady, 300, 250);
        g.drawImage(Assets.clouds, (int) clouds1.getX(), (int) clouds1.getY());
        g.drawImage(Assets.clouds, (int) clouds2.getX(), (int) clouds2.getY());
	}

	@Override
	public boolean onTouch(MotionEvent e, int scaledX, int scaledY) {
		// A press does nothing here; only the release below changes state.
		if (e.getAction() == MotionEvent.ACTION_DOWN)
			;
		// Each release builds a fresh PlayState, so play always begins from its initial setup.
		if (e.getAction() == MotionEvent.ACTION_UP)
			setCurrentState(new PlayState());
		return true;
	}
}

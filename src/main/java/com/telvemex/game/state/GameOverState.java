/*
 * Draws the final score over the background and keeps it as the high score when it is higher, and
 * a released touch goes back to the ready screen. The score is stored as its decimal string so
 * that each digit picks its own image.
 */
package com.telvemex.game.state;

import android.view.MotionEvent;

import com.telvemex.framework.util.Painter;
import com.telvemex.simpleandroidgdf.Assets;
import com.telvemex.simpleandroidgdf.GameMainActivity;

public class GameOverState extends State {

	private String playerScore;

	public GameOverState(int playerScore) {
		this.playerScore = String.valueOf(playerScore);
		// Only a strictly higher score is saved, so an equal or lower score leaves the stored
		// value alone.
		if (playerScore > GameMainActivity.getHighScore()) {
			GameMainActivity.setHighScore(playerScore);
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void render(Painter g) {
		g.drawImage(Assets.bg, 0, 0);
		g.drawImage(Assets.gameOverText, 235, 200);
		// The final score, one digit image each, 50 px apart
		for (int i = 0; i < playerScore.length(); i++) {
			// Subtracting '0' turns a digit character into its index, so a score of 12 draws
			// numbers[1] at x 450 and numbers[2] at x 500.
			g.drawImage(Assets.numbers[playerScore.charAt(i) - '0'], 450 + 50 * i, 350);
		}
	}

	@Override
	public boolean onTouch(MotionEvent e, int scaledX, int scaledY) {
		// Another round starts from the ready screen on release.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			setCurrentState(new ReadyState());
		}
		// Returning true on ACTION_DOWN tells Android the view wants the rest of the gesture,
		// which is how the ACTION_UP reaches this method.
		return true;
	}
}

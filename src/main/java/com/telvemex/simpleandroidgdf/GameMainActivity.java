/*
 * Hosts the game by putting the activity's private preferences and asset manager into statics,
 * then building a 1024×600 GameView as the content view. Resume and pause are passed on to that
 * view. The high score lives in those preferences, so it carries over to later launches.
 */
package com.telvemex.simpleandroidgdf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;

public class GameMainActivity extends Activity {

	public static final int GAME_WIDTH = 1024;
	public static final int GAME_HEIGHT = 600;
	private static final String HIGH_SCORE_KEY = "highScore";

	public static GameView sGame;
	public static AssetManager assets;
	private static SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any getHighScore or setHighScore call, because both use prefs
		// directly.
		prefs = getPreferences(Activity.MODE_PRIVATE);
		assets = getAssets();
		sGame = new GameView(this, GAME_WIDTH, GAME_HEIGHT);
		setContentView(sGame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sGame.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sGame.onPause();
	}

	public static int getHighScore() {
		return prefs.getInt(HIGH_SCORE_KEY, 0);
	}

	public static void setHighScore(int highScore) {
		// commit writes synchronously, so the score is stored before this returns.
		prefs.edit().putInt(HIGH_SCORE_KEY, highScore).commit();
	}
}

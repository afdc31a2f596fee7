package com.telvemex.simpleandroidgdf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.telvemex.game.model.Kite;
import com.telvemex.game.model.Snake;
import com.telvemex.game.state.PlayState;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Launches GameMainActivity under Robolectric and plays through its GameView: touches in view
 * pixels, frames through the view's own update and render.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.AssetSoundPool.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {

	/** The host's part: a sound loaded from an asset gets an id and its plays are recorded. */
	@Implements(SoundPool.class)
	public static class AssetSoundPool extends ShadowSoundPool {
		@Implementation
		protected int load(AssetFileDescriptor afd, int priority) {
			return load(key(afd), priority);
		}

		static String key(AssetFileDescriptor afd) {
			return "fd:" + afd.getStartOffset() + ":" + afd.getLength();
		}
	}

	ActivityController<GameMainActivity> controller;
	GameView game;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(GameMainActivity.class).setup();
		game = GameMainActivity.sGame;
	}

	@After
	public void releaseSounds() {
		Assets.onPause();
	}

	void frames(int count, float delta) {
		for (int i = 0; i < count; i++) {
			game.updateAndRender(delta);
		}
	}

	/** A touch at a point of game space, sent in the view's pixels. */
	void touch(int action, float x, float y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * game.getWidth() / GameMainActivity.GAME_WIDTH,
				y * game.getHeight() / GameMainActivity.GAME_HEIGHT, 0));
	}

	void swipe(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** Releases a touch on the ready screen, then touches down to start the round. */
	PlayState startRound() {
		swipe(500, 300, 500, 300);
		swipe(500, 300, 500, 300);
		return (PlayState) game.currentState;
	}

	/** Puts the first bee, in the given colour, on the head and runs a frame. */
	void eat(PlayState play, int color) {
		Kite kite = this.<List<Kite>>field(play, "kites").get(0);
		Snake.SnakePart head = this.<Snake>field(play, "snake").getHead();
		kite.setColor(color);
		kite.setX(head.getX());
		kite.setY(head.getY());
		frames(1, 0.02f);
	}

	/** Plays a round that scores 1 and ends with the head leaving the screen. */
	void playRoundScoringOne() {
		PlayState play = startRound();
		eat(play, Color.BLUE);
		this.<List<Kite>>field(play, "kites").clear();
		frames(200, 0.02f);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Class<?> type, Object owner, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static <T> T field(Object owner, String name) {
		return field(owner.getClass(), owner, name);
	}

	boolean played(String file) throws IOException {
		SoundPool pool = field(Assets.class, null, "soundPool");
		AssetSoundPool shadow = Shadow.extract(pool);
		try (AssetFileDescriptor afd = GameMainActivity.assets.openFd(file)) {
			return shadow.wasPathPlayed(AssetSoundPool.key(afd));
		}
	}

	/** True when image stands pixel for pixel at (x, y) of the game image. */
	boolean drawnAt(Bitmap image, int x, int y) {
		for (int i = 0; i < image.getWidth(); i++) {
			for (int j = 0; j < image.getHeight(); j++) {
				if (image.getPixel(i, j) != game.gameImage.getPixel(x + i, y + j)) {
					return false;
				}
			}
		}
		return true;
	}
}

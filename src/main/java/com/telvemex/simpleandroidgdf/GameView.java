/*
 * The UI thread sets states through touches while the game thread updates and renders them.
 * currentState is volatile so that a state set on one thread is seen by the next frame on the
 * other. Assets are loaded and the ready state is set in the constructor, before any surface
 * exists or any touch arrives.
 */
package com.telvemex.simpleandroidgdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telvemex.framework.util.Painter;
import com.telvemex.game.state.ReadyState;
import com.telvemex.game.state.State;

/**
 * Runs the game loop while its surface exists. Each frame the current state updates and renders
 * onto the game image, which is then drawn scaled over the whole view.
 */
public class GameView extends SurfaceView implements Runnable {

	private int gameWidth, gameHeight;
	Bitmap gameImage;
	private Painter graphics;
	private Rect screenRect = new Rect();
	private Thread gameThread;
	private volatile boolean running;
	volatile State currentState;

	public GameView(Context context, int gameWidth, int gameHeight) {
		super(context);
		this.gameWidth = gameWidth;
		this.gameHeight = gameHeight;
		// States always draw into this fixed-size bitmap in game coordinates, whatever size the
		// view is.
		gameImage = Bitmap.createBitmap(gameWidth, gameHeight, Bitmap.Config.ARGB_8888);
		graphics = new Painter(new Canvas(gameImage));
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				running = true;
				// Each surface creation starts a new thread. surfaceDestroyed clears running and
				// joins the thread, so no frame is drawn after the surface is gone.
				gameThread = new Thread(GameView.this, "Game Thread");
				gameThread.start();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				running = false;
				try {
					gameThread.join();
				} catch (InterruptedException e) {
					// The interrupt flag is restored instead of dropped, and the surface callback
					// still returns.
					Thread.currentThread().interrupt();
				}
			}
		});
		Assets.load();
		setCurrentState(new ReadyState());
	}

	public void setCurrentState(State newState) {
		// init runs before the state is published, so the loop never updates a state that has not
		// been set up.
		newState.init();
		currentState = newState;
	}

	@Override
	public void run() {
		long lastTime = System.nanoTime();
		while (running) {
			long now = System.nanoTime();
			// Dividing nanoseconds by 1e9 gives seconds, so 20,000,000 ns becomes a delta of 0.02.
			updateAndRender((now - lastTime) / 1000000000f);
			lastTime = now;
			try {
				// Sleeping 16 ms caps the loop near 60 frames per second, and an interrupt ends
				// the thread.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Updates and renders one frame.
	 * @param delta Number of seconds that have elapsed.
	 */
	void updateAndRender(float delta) {
		currentState.update(delta);
		currentState.render(graphics);
		// lockCanvas can return null while the surface is not ready. The frame is then updated and
		// drawn into gameImage but not shown.
		Canvas screen = getHolder().lockCanvas();
		if (screen != null) {
			screen.getClipBounds(screenRect);
			// getClipBounds fills screenRect with the canvas bounds, so the whole game image is
			// stretched over the view.
			screen.drawBitmap(gameImage, null, screenRect, null);
			getHolder().unlockCanvasAndPost(screen);
		}
	}

	/**
	 * Hands the touch to the current state in game space.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The view-pixel position is scaled to game space; in a view 2048 wide, a touch at x 1000
		// gives 1000 × 1024 / 2048 = 500.
		int scaledX = (int) (event.getX() * gameWidth / getWidth());
		int scaledY = (int) (event.getY() * gameHeight / getHeight());
		return currentState.onTouch(event, scaledX, scaledY);
	}

	public void onResume() {
		Assets.onResume();
		currentState.onResume();
	}

	public void onPause() {
		Assets.onPause();
		currentState.onPause();
	}
}

/*
 * Launches the app and checks that the GameView is the content view in the ready state and that
 * the assets loaded at their pixel sizes. It then runs the real loop thread for about 300 ms
 * through the fake surface holder's callbacks and checks what it drew into the game image.
 */
package com.telvemex.simpleandroidgdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.telvemex.game.model.ScrollingBackground;
import com.telvemex.game.state.ReadyState;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

/** The start: `mvn test -Dtest=StartTest` launches the app under its host. */
public class StartTest extends GameTest {

	@Test
	public void launchShowsTheReadyScreenWithScrollingClouds() throws InterruptedException {
		FrameLayout content = controller.get().findViewById(android.R.id.content);
		assertSame(game, content.getChildAt(0));
		assertTrue(game.currentState instanceof ReadyState);
		Bitmap[] images = {Assets.bg, Assets.clouds, Assets.numbers[9], Assets.dragonHead, Assets.getReady,
				Assets.pauseUp, Assets.block_stone, Assets.bee_pink2};
		// Each row gives the width and height in pixels of the image at the same index.
		int[][] sizes = {{1024, 600}, {1024, 150}, {45, 60}, {70, 70}, {550, 100}, {70, 70}, {70, 70}, {70, 70}};
		for (int i = 0; i < images.length; i++) {
			assertEquals(sizes[i][0], images[i].getWidth());
			assertEquals(sizes[i][1], images[i].getHeight());
		}

		// The loop thread runs while the surface exists.
		ScrollingBackground clouds = field(game.currentState, "clouds1");
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(game).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// surfaceCreated starts the game thread.
			callback.surfaceCreated(holder);
		}
		Thread.sleep(300);
		// surfaceDestroyed stops and joins the thread, so the reads below see its final frame.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// The clouds have scrolled left of 0 while the thread ran.
		assertTrue(clouds.getX() < 0);
		// The rendered game image holds this colour at (10, 10).
		assertEquals(Color.rgb(78, 122, 199), game.gameImage.getPixel(10, 10));
		assertTrue(drawnAt(Assets.getReady, 300, 250));
	}
}

/*
 * Checks that Animation picks each frame by cumulative duration and wraps after the total. It uses
 * a Painter that only records the bitmap passed to its scaled drawImage.
 */
package com.telvemex.framework.animation;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telvemex.framework.util.Painter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	private Bitmap drawn;

	/**
	 * This overrides the five-argument drawImage, the one Animation.render calls, so nothing is
	 * drawn on the empty Canvas.
	 */
	private final Painter painter = new Painter(new Canvas()) {
		@Override
		public void drawImage(Bitmap bitmap, int x, int y, int width, int height) {
			drawn = bitmap;
		}
	};

	@Test
	public void framesFollowTheirDurationsAndLoop() {
		Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Bitmap second = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Bitmap third = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		Animation animation = new Animation(new Frame(first, .1f), new Frame(second, .2f), new Frame(third, .1f));
		float[] steps = {.05f, .1f, .1f, .1f, .1f};
		// The frames end at 0.1, 0.3 and 0.4 s. Times of 0.05, 0.15, 0.25 and 0.35, then 0.45 mod
		// 0.4 = 0.05, show first, second, second, third and first.
		Bitmap[] shown = {first, second, second, third, first};
		for (int i = 0; i < steps.length; i++) {
			animation.update(steps[i]);
			animation.render(painter, 0, 0, 70, 70);
			assertSame("after step " + i, shown[i], drawn);
		}
	}
}

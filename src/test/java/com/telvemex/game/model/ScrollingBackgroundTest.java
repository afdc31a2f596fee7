/*
 * Steps two ScrollingBackgrounds that start 1024 apart with the same other arguments, 300 times by
 * 0.1 s. After each step the test checks that they stay 1024 apart and that the leftmost stays
 * within (−1024, 0], so no gap opens.
 */
package com.telvemex.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScrollingBackgroundTest {

	@Test
	public void twoCopiesWrapWithoutAGap() {
		ScrollingBackground clouds1 = new ScrollingBackground(0, 400, -100, -1024);
		ScrollingBackground clouds2 = new ScrollingBackground(1024, 400, -100, -1024);
		for (int i = 0; i < 300; i++) {
			clouds1.update(.1f);
			clouds2.update(.1f);
			float left = Math.min(clouds1.getX(), clouds2.getX());
			assertEquals(1024, Math.abs(clouds1.getX() - clouds2.getX()), .01);
			assertTrue(left <= 0 && left > -1024);
		}
	}
}

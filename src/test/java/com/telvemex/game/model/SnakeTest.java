/*
 * Unit checks on a Snake made at (500, 400) covering tail-colour matching, refused turns, and
 * which parts count as eating itself. JUnit makes a new instance for each test, so each one gets a
 * fresh snake.
 */
package com.telvemex.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.telvemex.game.model.Snake.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnakeTest {

	private final Snake snake = new Snake(500, 400);

	@Test
	public void onlyThreeNonRedPartsAtTheTailMatch() {
		snake.addSnakePart(Color.RED);
		snake.addSnakePart(Color.RED);
		// Red parts at the tail never make a match.
		assertFalse(snake.partsMatch());
		snake.addSnakePart(Color.BLUE);
		snake.addSnakePart(Color.BLUE);
		snake.addSnakePart(Color.YELLOW);
		// Blue, blue, yellow is not three of one colour.
		assertFalse(snake.partsMatch());
		snake.addSnakePart(Color.YELLOW);
		snake.addSnakePart(Color.YELLOW);
		assertTrue(snake.partsMatch());
		snake.removeMatch();
		// removeMatch drops the three yellow parts, which leaves the last blue part as the tail.
		assertEquals(Color.BLUE, snake.parts.get(snake.parts.size() - 1).getColor());
	}

	@Test
	public void turnsAgainstOrAlongTheHeadingAreRefused() {
		snake.turnLeft();
		snake.turnRight();
		// A turn against the heading (left while going right) and one along it are both refused.
		assertEquals(Direction.RIGHT, snake.getHead().getDirection());
		snake.turnUp();
		snake.turnDown();
		assertEquals(Direction.UP, snake.getHead().getDirection());
	}

	@Test
	public void onlyPartsFromTheFourthOnEndTheRound() {
		for (int i = 1; i < 3; i++) {
			// Parts 1 and 2 are moved onto the head's x and their rects refreshed, yet overlapping
			// them does not count as eating itself.
			snake.parts.get(i).setX(500);
			snake.parts.get(i).updateRect();
		}
		assertFalse(snake.ateSelf());
		// Part 3, the fourth part, is the first whose overlap with the head counts.
		snake.parts.get(3).setX(500);
		snake.parts.get(3).updateRect();
		assertTrue(snake.ateSelf());
	}
}

/*
 * Plays whole rounds through touches in view pixels and frames of 0.02 s, driven by hand without
 * the loop thread, and reads PlayState's private fields by reflection. Covers starting, steering,
 * bees, eating and matches, the score digits, pausing, and both ways a round ends.
 */
package com.telvemex.simpleandroidgdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import com.telvemex.game.model.Kite;
import com.telvemex.game.model.ScrollingBackground;
import com.telvemex.game.model.Snake;
import com.telvemex.game.model.Snake.Direction;
import com.telvemex.game.state.GameOverState;
import com.telvemex.game.state.PlayState;
import com.telvemex.game.state.ReadyState;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

/** A round from the ready screen to the game-over screen. */
public class RoundTest extends GameTest {

	@Test
	public void releasingATouchOnTheReadyScreenStartsPlayWithTheIntro() throws IOException {
		// A touch down alone leaves the ready screen in place; only the release switches to play.
		touch(MotionEvent.ACTION_DOWN, 500, 300);
		assertTrue(game.currentState instanceof ReadyState);
		touch(MotionEvent.ACTION_UP, 500, 300);
		assertTrue(game.currentState instanceof PlayState);
		assertTrue(played("intro.wav"));
	}

	@Test
	public void touchDownStartsTheRoundAndThePartsTrailTheHead() {
		// The release starts play, but the snake only moves after the next touch down, which is
		// why the head is still at 500 after five frames.
		swipe(500, 300, 500, 300);
		PlayState play = (PlayState) game.currentState;
		this.<List<Kite>>field(play, "kites").clear();
		List<Snake.SnakePart> parts = this.<Snake>field(play, "snake").parts;
		frames(5, 0.02f);
		assertEquals(500, parts.get(0).getX(), 0);
		touch(MotionEvent.ACTION_DOWN, 500, 300);
		frames(10, 0.02f);
		// Ten frames of 0.02 s move the head 42 px, a speed of 210 px/s.
		assertEquals(542, parts.get(0).getX(), 0.01);
		assertEquals(4, parts.size());
		for (int i = 1; i < 4; i++) {
			// The three red followers trail 53 px apart on the head's line, at x 489, 436 and 383
			// with y 400.
			assertEquals(542 - 53 * i, parts.get(i).getX(), 0.01);
			assertEquals(400, parts.get(i).getY(), 0);
			assertEquals(Color.RED, parts.get(i).getColor());
		}
	}

	@Test
	public void swipesTurnTheHeadAndTheFollowersTurnWhereItTurned() {
		PlayState play = startRound();
		this.<List<Kite>>field(play, "kites").clear();
		List<Snake.SnakePart> parts = this.<Snake>field(play, "snake").parts;
		frames(5, 0.02f);
		swipe(600, 300, 700, 250); // more across than up: no turn
		assertEquals(Direction.RIGHT, parts.get(0).getDirection());
		// A drag that is mostly upward turns the head up. Its x at that moment is the turn point.
		swipe(600, 300, 610, 200);
		assertEquals(Direction.UP, parts.get(0).getDirection());
		float turnX = parts.get(0).getX();
		frames(20, 0.02f);
		// After 20 frames, or 0.4 s, the first follower has reached the turn point and gone up at
		// exactly that x.
		assertEquals(Direction.UP, parts.get(1).getDirection());
		assertEquals(turnX, parts.get(1).getX(), 0);
		// Left from up, then down, then right: each turn is perpendicular to the heading, so each
		// is taken.
		swipe(600, 300, 500, 310);
		assertEquals(Direction.LEFT, parts.get(0).getDirection());
		swipe(600, 300, 610, 400);
		assertEquals(Direction.DOWN, parts.get(0).getDirection());
		swipe(600, 300, 700, 290);
		assertEquals(Direction.RIGHT, parts.get(0).getDirection());
	}

	@Test
	public void beesRiseFromTheBottomAndComeBackAfterLeavingTheTop() {
		PlayState play = startRound();
		List<Kite> kites = field(play, "kites");
		// Four bees start at y 600, the bottom of the game space, each magenta, blue or yellow.
		assertEquals(4, kites.size());
		for (Kite kite : kites) {
			assertEquals(600, kite.getY(), 0);
			assertTrue(kite.getColor() == Color.MAGENTA || kite.getColor() == Color.BLUE
					|| kite.getColor() == Color.YELLOW);
		}
		frames(5, 0.02f);
		for (Kite kite : kites) {
			assertTrue(kite.getY() < 600);
		}
		// A bee moved above the top edge is put back at y 600 within one frame.
		kites.get(0).setY(-70);
		frames(1, 0.02f);
		assertEquals(600, kites.get(0).getY(), 0);
	}

	@Test
	public void eatingABeeAddsAPartOfItsColourAtTheTail() throws IOException {
		PlayState play = startRound();
		List<Snake.SnakePart> parts = this.<Snake>field(play, "snake").parts;
		eat(play, Color.BLUE);
		// Eating gives a fifth part in the bee's colour at the tail, scores 1, and sends the bee
		// back to y 600.
		assertEquals(5, parts.size());
		assertEquals(Color.BLUE, parts.get(4).getColor());
		assertEquals(1, (int) field(play, "playerScore"));
		assertEquals(600, this.<List<Kite>>field(play, "kites").get(0).getY(), 0);
		assertTrue(played("eat.wav"));
	}

	@Test
	public void threePartsOfOneColourAtTheTailAreRemoved() throws IOException {
		PlayState play = startRound();
		List<Snake.SnakePart> parts = this.<Snake>field(play, "snake").parts;
		eat(play, Color.YELLOW);
		eat(play, Color.YELLOW);
		assertEquals(6, parts.size());
		eat(play, Color.YELLOW);
		// The third yellow makes three of one colour at the tail, and they are removed, going from
		// six parts back to four. If each eat scores 1 as in the test above, the match adds 5 to
		// reach 8.
		assertEquals(4, parts.size());
		assertEquals(8, (int) field(play, "playerScore"));
		assertTrue(played("match.wav"));
	}

	@Test
	public void theScoreAndTheRisingHighScoreAreDrawnInDigits() {
		// With the stored high score at 1, a score of 2 raises the shown high score as the round
		// goes.
		GameMainActivity.setHighScore(1);
		PlayState play = startRound();
		eat(play, Color.BLUE);
		eat(play, Color.YELLOW);
		// Both numbers are drawn as two digits, 0 then 2, at x 20 and 70 for the score and x 850
		// and 900 for the high score.
		assertTrue(drawnAt(Assets.numbers[0], 20, 40));
		assertTrue(drawnAt(Assets.numbers[2], 70, 40));
		assertTrue(drawnAt(Assets.numbers[0], 850, 40));
		assertTrue(drawnAt(Assets.numbers[2], 900, 40));
	}

	@Test
	public void thePauseButtonAndTheActivityPausingStopAllMovement() {
		PlayState play = startRound();
		List<Snake.SnakePart> parts = this.<Snake>field(play, "snake").parts;
		Kite kite = this.<List<Kite>>field(play, "kites").get(0);
		ScrollingBackground clouds = field(play, "clouds1");
		frames(2, 0.02f);
		// A tap on the pause button freezes the head, the bee and the clouds for ten frames, and
		// the pressed image is shown at (20, 500).
		swipe(40, 540, 40, 540);
		float headX = parts.get(0).getX(), kiteY = kite.getY(), cloudsX = clouds.getX();
		frames(10, 0.02f);
		assertEquals(headX, parts.get(0).getX(), 0);
		assertEquals(kiteY, kite.getY(), 0);
		assertEquals(cloudsX, clouds.getX(), 0);
		assertTrue(drawnAt(Assets.pauseDown, 20, 500));
		swipe(40, 540, 40, 540);
		frames(1, 0.02f);
		assertTrue(parts.get(0).getX() > headX);

		// An activity pause also freezes the round, even while frames are still run by hand.
		controller.pause();
		headX = parts.get(0).getX();
		frames(10, 0.02f);
		assertEquals(headX, parts.get(0).getX(), 0);
	}

	@Test
	public void leavingTheScreenEndsTheRoundAndTheGameOverImageSlidesDown() throws IOException {
		PlayState play = startRound();
		this.<List<Kite>>field(play, "kites").clear();
		// At 210 px/s from x 500, 124 frames leave the head near 1020.8, while 125 frames take it
		// to 1025, past the 1024-wide game space.
		frames(124, 0.02f);
		assertFalse(field(play, "gameOver"));
		frames(1, 0.02f);
		assertTrue(field(play, "gameOver"));
		assertTrue(played("gameOver.wav"));
		// The round stays current while the game-over image slides down. It reaches (235, 250)
		// after 69 more frames, and the 70th frame switches to GameOverState.
		frames(69, 0.02f);
		assertTrue(drawnAt(Assets.gameOverText, 235, 250));
		assertSame(play, game.currentState);
		frames(1, 0.02f);
		assertTrue(game.currentState instanceof GameOverState);
	}

	@Test
	public void runningIntoItsOwnBodyEndsTheRound() {
		PlayState play = startRound();
		Snake snake = field(play, "snake");
		eat(play, Color.BLUE);
		eat(play, Color.YELLOW);
		eat(play, Color.BLUE);
		this.<List<Kite>>field(play, "kites").clear();
		// The seven-part snake (four parts plus three eaten bees with no match) goes up, left,
		// then down in a tight loop, so the head runs into its body while still on screen.
		swipe(600, 300, 600, 200);
		frames(19, 0.02f);
		swipe(600, 300, 500, 300);
		frames(19, 0.02f);
		swipe(600, 300, 600, 400);
		frames(20, 0.02f);
		assertTrue(field(play, "gameOver"));
		assertFalse(snake.isOutOfBounds());
	}

	@Test
	public void theGameOverScreenShowsAndSavesTheScoreThenGoesBackToReady() {
		// A round that scores 1 saves 1 as the high score and shows digit 1 at (450, 350). A
		// release then returns to the ready screen.
		playRoundScoringOne();
		assertTrue(game.currentState instanceof GameOverState);
		assertEquals(1, GameMainActivity.getHighScore());
		assertTrue(drawnAt(Assets.numbers[1], 450, 350));
		swipe(500, 300, 500, 300);
		assertTrue(game.currentState instanceof ReadyState);

		// A lower score leaves the saved high score at 1.
		new GameOverState(0);
		assertEquals(1, GameMainActivity.getHighScore());
	}
}

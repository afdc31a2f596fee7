/*
 * Ends a scored round, destroys the activity, relaunches, and reads the high score's digits from
 * the new game image. It also checks that an activity pause frees the sound pool and music player
 * and that a resume builds new ones that play again.
 */
package com.telvemex.simpleandroidgdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.telvemex.game.model.Kite;
import com.telvemex.game.state.GameOverState;
import com.telvemex.game.state.PlayState;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What outlives a round: the high score across launches, sounds and music across pauses. */
public class HighScoreAndSoundTest extends GameTest {

	@Test
	public void aLaterLaunchShowsTheHighScoreOfAnEarlierRound() {
		playRoundScoringOne();
		assertTrue(game.currentState instanceof GameOverState);
		controller.pause().stop().destroy();

		// A fresh activity and view are built, while the preferences from the first launch still
		// hold 1.
		launch();
		PlayState play = startRound();
		// Clearing the bees keeps the frame that draws the score from eating one.
		this.<List<Kite>>field(play, "kites").clear();
		frames(1, 0.02f);
		// The high score is drawn as two digits, 0 and then 1, at x 850 and 900.
		assertTrue(drawnAt(Assets.numbers[0], 850, 40));
		assertTrue(drawnAt(Assets.numbers[1], 900, 40));
	}

	@Test
	public void soundsAndMusicAreLoadedOnResumeAndReleasedOnPause() throws IOException {
		SoundPool pool = field(Assets.class, null, "soundPool");
		MediaPlayer music = field(Assets.class, null, "mediaPlayer");
		Set<Integer> ids = new HashSet<>(List.of(Assets.gameOver, Assets.intro, Assets.eat, Assets.match));
		// Four distinct ids show that each sound was loaded on its own.
		assertEquals(4, ids.size());
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());

		PlayState play = startRound();
		// An activity pause nulls both static fields, ends the old player, and pauses the round as
		// well.
		controller.pause();
		assertNull(field(Assets.class, null, "soundPool"));
		assertNull(field(Assets.class, null, "mediaPlayer"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(field(play, "gamePaused"));

		controller.resume();
		// The resume builds a new pool rather than reusing the released one.
		assertNotSame(pool, field(Assets.class, null, "soundPool"));
		assertTrue(this.<MediaPlayer>field(Assets.class, null, "mediaPlayer").isPlaying());
		// Tapping the pause button at (40, 540) unpauses the round, so eat can move things in its
		// frame.
		swipe(40, 540, 40, 540);
		eat(play, Color.BLUE);
		// played finds the key the shadow recorded for eat.wav's asset descriptor.
		assertTrue(played("eat.wav"));
	}
}

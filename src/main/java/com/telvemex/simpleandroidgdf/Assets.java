/*
 * Loads the game's images from the app assets into static fields, builds frame animations from
 * some of them, and manages sound effects and background music. load() reads through
 * GameMainActivity.assets, so that field must be set before it runs. Each bitmap is decoded once,
 * and the bat, bee and green block images are wrapped in Frames and grouped into Animations. Audio
 * follows the activity lifecycle: onResume creates a SoundPool, fills the four sound IDs and
 * starts looping music, while onPause releases the pool and player and clears both to null.
 */
package com.telvemex.simpleandroidgdf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.telvemex.framework.animation.Animation;
import com.telvemex.framework.animation.Frame;

import java.io.IOException;
import java.io.InputStream;

public class Assets {

	//Sounds
	public static int gameOver;
	/**
	 * These sound IDs are the values SoundPool.load returned, or 0 if loading failed. They belong
	 * to the pool that made them, so onResume assigns them again after each onPause has released
	 * the old pool.
	 */
	public static int	intro;
	public static int eat;
	public static int match;
	
	//music
	private static MediaPlayer mediaPlayer;
	
	
	/**
	 * Indexed by digit, so numbers[d] holds "d.png"; with 10 slots, d runs from 0 to 9.
	 */
	public static Bitmap [] numbers = new Bitmap[10];
	public static Bitmap dragonHead;
	public static Bitmap getReady;
	public static Bitmap gameOverText;
	public static Bitmap welcome;
	public static Bitmap mountains;
	public static Bitmap bg;
	public static Bitmap medal;
	public static Bitmap startDown;
	public static Bitmap pauseUp;
	public static Bitmap pauseDown;
	
	public static Bitmap start;
	
	public static Bitmap clouds;
	public static Bitmap block_green;
	public static Bitmap block_green2;
	public static Bitmap block_green3;
	public static Bitmap block_green4;
	public static Bitmap block_green5;
	public static Bitmap block_blue;
	public static Bitmap block_pink;
	public static Bitmap block_yellow;
	public static Bitmap block_stone;
	
	public static Bitmap bat1;
	public static Bitmap bat2;
	public static Bitmap bee_blue1;
	public static Bitmap bee_blue2;
	public static Bitmap bee_yellow1;
	public static Bitmap bee_yellow2;
	public static Bitmap bee_pink1;
	public static Bitmap bee_pink2;
	
	public static Bitmap head1;
	public static Bitmap head2;
	
	//Animations
	public static Animation batAnim;
	public static Animation beeAnimBlue;
	public static Animation beeAnimYellow;
	public static Animation beeAnimPink;
	public static Animation blockAnimation;
	
	
	
	
	
    
	/**
	 * Every image is loaded with transparency false, which requests RGB_565, a format with no
	 * alpha channel. The Frames below read the bitmap fields, so those fields must be assigned
	 * first.
	 */
	public static void load() {
		
		numbers[0] = loadBitmap("0.png", false);
		numbers[1] = loadBitmap("1.png", false);
		numbers[2] = loadBitmap("2.png", false);
		numbers[3] = loadBitmap("3.png", false);
		numbers[4] = loadBitmap("4.png", false);
		numbers[5] = loadBitmap("5.png", false);
		numbers[6] = loadBitmap("6.png", false);
		numbers[7] = loadBitmap("7.png", false);
		numbers[8] = loadBitmap("8.png", false);
		numbers[9] = loadBitmap("9.png", false);
		
		dragonHead = loadBitmap("dragonHead.png", false);
		getReady = loadBitmap("getReady.png", false);
		gameOverText = loadBitmap("gameOver.png", false);
		welcome = loadBitmap("welcome.png", false);
		mountains = loadBitmap("mountains.png", false);
		bg = loadBitmap("bg.png", false);
		medal = loadBitmap("medal.png", false);
		startDown = loadBitmap("start_button_down.png", false);
		
		pauseDown = loadBitmap("pause_button_down.png", false);
		pauseUp = loadBitmap("pause_button_up.png", false);
		
		start = loadBitmap("start_button.png", false);
		clouds = loadBitmap("clouds.png", false);
		block_green = loadBitmap("block_green.png", false);
		block_green2 = loadBitmap("block_green2.png", false);
		block_green3 = loadBitmap("block_green3.png", false);
		block_green4 = loadBitmap("block_green4.png", false);
		block_green5 = loadBitmap("block_green5.png", false);
		block_blue = loadBitmap("block_blue.png", false);
		block_pink = loadBitmap("block_pink.png", false);
		block_yellow = loadBitmap("block_yellow.png", false);
		block_stone = loadBitmap("block_stone.png", false);
		
		bat1 = loadBitmap("bat1.png", false);
		bat2 = loadBitmap("bat2.png", false);
		
		//Load Enemy Animation Textures HERE (for each frame)
		bee_blue1 = loadBitmap("bee_anim1blue.png", false);
		bee_blue2 = loadBitmap("bee_anim2blue.png", false);
		bee_pink1 = loadBitmap("bee_anim1pink.png", false);
		bee_pink2 = loadBitmap("bee_anim2pink.png", false);
		bee_yellow1 = loadBitmap("bee_anim1yellow.png", false);
		bee_yellow2 = loadBitmap("bee_anim2yellow.png", false);
		
		head1 = loadBitmap("head1.png", false);
		head2 = loadBitmap("head2.png", false);
		
		
		//Add animation frame textures here
		Frame batFrame1 = new Frame(Assets.bat1, .1f);
		// Every frame gets the same 0.1f value, and each Animation receives its frames in the
		// order they are listed.
		Frame batFrame2 = new Frame(Assets.bat2, .1f);
		Frame beeBlueFrame1 = new Frame(Assets.bee_blue1, .1f);
		Frame beeBlueFrame2 = new Frame(Assets.bee_blue2, .1f);
		Frame beePinkFrame1 = new Frame(Assets.bee_pink1, .1f);
		Frame beePinkFrame2 = new Frame(Assets.bee_pink2, .1f);
		Frame beeYellowFrame1 = new Frame(Assets.bee_yellow1, .1f);
		Frame beeYellowFrame2 = new Frame(Assets.bee_yellow2, .1f);
		
		Frame blockGreenFrame2 = new Frame(Assets.block_green2, .1f);
		Frame blockGreenFrame3 = new Frame(Assets.block_green3, .1f);
		Frame blockGreenFrame4 = new Frame(Assets.block_green4, .1f);
		Frame blockGreenFrame5 = new Frame(Assets.block_green5, .1f);
		
		
		
		
		//Add animations with frames here
	    batAnim = new Animation(batFrame1, batFrame2);
	    beeAnimBlue = new Animation(beeBlueFrame1, beeBlueFrame2);
	    beeAnimYellow = new Animation(beeYellowFrame1, beeYellowFrame2);
	    beeAnimPink = new Animation(beePinkFrame1, beePinkFrame2);
	    // The block animation cycles block_green2 through block_green5 only; the plain block_green
	    // image is not one of its frames.
	    blockAnimation = new Animation(blockGreenFrame2, blockGreenFrame3, blockGreenFrame4, blockGreenFrame5);
	    	
		
	    
	}
	
	/**
	 * If opening the asset fails, the exception is only printed and inputStream stays null.
	 * Because decoding can also fail, callers may receive a null Bitmap rather than an exception.
	 */
	private static Bitmap loadBitmap(String filename, boolean transparency) {
		InputStream inputStream = null;
		try {
			inputStream = GameMainActivity.assets.open(filename);
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		// transparency picks ARGB_8888, which keeps alpha, and false picks RGB_565. Both are
		// preferred configs that the decoder may override.
		BitmapFactory.Options options = new BitmapFactory.Options();
		if(transparency){
			options.inPreferredConfig = Config.ARGB_8888;		
		}
		else {
			options.inPreferredConfig = Config.RGB_565;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		try {
			// The stream is closed only if it was opened; a failure while closing is printed and
			// the decoded bitmap is still returned.
			if(inputStream != null){
				inputStream.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	private static SoundPool soundPool;
	
	/**
	 * The pool is created lazily with room for 25 streams at once, so the first call after onPause
	 * has nulled it builds a fresh pool. If the asset cannot be opened, soundID stays 0.
	 */
	private static int loadSound(String filename){
		int soundID=0;
		if(soundPool == null){
			soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
		}
		try{
			AssetFileDescriptor assetDescriptor = GameMainActivity.assets.openFd(filename);
			// A priority of 1 is passed to load.
			soundID = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		return soundID;
	}
	
	/**
	 * The sounds are loaded before the music starts, and each call creates the pool if onPause has
	 * released it.
	 */
	public static void onResume(){
		gameOver = loadSound("gameOver.wav");
		intro = loadSound("intro.wav");
		eat = loadSound("eat.wav");
		match = loadSound("match.wav");
		playMusic("bgmusic.mp3", true);
	}
	
	/**
	 * Clearing both fields to null makes playSound do nothing and makes the next loadSound and
	 * playMusic create new objects.
	 */
	public static void onPause(){
		//release sound and music resources
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
			
		}
		
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
	}
	
	public static void playSound(int soundID){
		if(soundPool!=null){
			// Plays once at full left and right volume, with priority 1, loop 0 (no repeat) and
			// normal rate 1. With no pool it silently does nothing.
			soundPool.play(soundID, 1, 1, 1, 0, 1);
		}
	}
	
	
	public static void playMusic(String filename, boolean looping){
		// An existing player is reused; a new one is created only after onPause has released the
		// old one.
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
		}
		try{
			AssetFileDescriptor assetDescriptor = GameMainActivity.assets.openFd(filename);
			// openFd returns a descriptor for the whole package file, so the start offset and
			// length are needed to read just this asset.
			mediaPlayer.setDataSource(
					assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			assetDescriptor.close();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare blocks until the player is ready. Any exception in these steps is printed
			// and leaves the music silent.
			mediaPlayer.prepare();
			mediaPlayer.setLooping(looping);
			mediaPlayer.start();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}

package com.telvemex.framework.animation;

import android.graphics.Bitmap;

/**
 * One image of an Animation, shown for duration seconds.
 */
public class Frame {

	private Bitmap image;
	private float duration;

	public Frame(Bitmap image, float duration) {
		this.image = image;
		this.duration = duration;
	}

	public Bitmap getImage() {
		return image;
	}

	public float getDuration() {
		return duration;
	}
}

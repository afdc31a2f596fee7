package com.telvemex.framework.animation;

import com.telvemex.framework.util.Painter;

/**
 * Steps through its frames by their durations and starts again after the last one.
 */
public class Animation {

	private Frame[] frames;
	private float totalDuration;
	private float currentTime;
	private int currentFrameIndex;

	public Animation(Frame... frames) {
		this.frames = frames;
		for (Frame frame : frames) {
			totalDuration += frame.getDuration();
		}
	}

	/**
	 * @param delta Number of seconds that have elapsed.
	 */
	public void update(float delta) {
		currentTime = (currentTime + delta) % totalDuration;
		float frameEnd = 0;
		for (currentFrameIndex = 0; currentFrameIndex < frames.length - 1; currentFrameIndex++) {
			frameEnd += frames[currentFrameIndex].getDuration();
			if (currentTime < frameEnd) {
				break;
			}
		}
	}

	public void render(Painter g, int x, int y, int width, int height) {
		g.drawImage(frames[currentFrameIndex].getImage(), x, y, width, height);
	}
}

/*
 * A TranslateAnimation that also reports its own progress by wall-clock time, so callers can read
 * the current offset. playOn starts it and records the start time. getCurrentX and getCurrentY
 * then scale the total travel by the elapsed fraction of the duration.
 */
package com.selrovan.android.personalui;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class TimedTranslateAnimation extends TranslateAnimation {
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	private long startTime;
	private double lastProgress;
	private long lastTime;

	public TimedTranslateAnimation(float startX, float endX, float startY, float endY) {
		super(startX, endX, startY, endY);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	private double getProgress(long currentTime) {
		// Repeated reads in the same millisecond reuse the cached value.
		if (currentTime == lastTime) {
			return lastProgress;
		}
		// The fraction is clamped to 0..1. Example: 50 ms into a 200 ms run gives 0.25. Before
		// playOn, startTime is 0, so the fraction clamps to 1.
		double progress = 1.0D * (currentTime - startTime) / getDuration();
		if (progress > 1.0D) {
			progress = 1.0D;
		} else if (progress < 0.0D) {
			progress = 0.0D;
		} 
		lastProgress = progress;
		lastTime = currentTime;
		return progress;
	}

	public int getCurrentX() {
		// Returns the travel so far relative to startX, not an absolute coordinate. Example:
		// startX 0, endX 100 at progress 0.25 gives 25.
		return (int)(getProgress(System.currentTimeMillis()) * (endX - startX));
	}

	public int getCurrentY() {
		return (int)(getProgress(System.currentTimeMillis()) * (endY - startY));
	}

	public void playOn(View view) {
		view.startAnimation(this);
		// The start time is taken right after startAnimation, so progress is measured from this
		// call.
		startTime = System.currentTimeMillis();
	}
}

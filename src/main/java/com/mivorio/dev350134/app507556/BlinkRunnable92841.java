/*
 * Each run makes the activity's current-time view visible or invisible by testMode, then flips
 * testMode, so repeated runs make the view blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable92841 implements Runnable {
	final Audio132631 activity;
	
	BlinkRunnable92841(final Audio132631 audio) {
		activity = audio;
	}

	@Override
	public final void run() {
		// With no view, nothing changes, not even the flag.
		if (activity.currentTimeView != null) {
			if (activity.testMode) {
				activity.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				activity.currentTimeView.setVisibility(View.INVISIBLE);
			}
			
			activity.testMode = !activity.testMode;
		}
	}
}

/*
 * Each run flips the current-time view between visible and invisible, so repeated posting makes it
 * blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable21 implements Runnable {

	final Audio132688 activity;
	BlinkRunnable21(Audio132688 activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		if (activity.mCurrentTimeView != null) {
			// The flag picks the visibility and is then inverted, so two runs restore the start; a
			// null view skips both steps.
			if (activity.mPlaybackPaused) {
				activity.mCurrentTimeView.setVisibility(View.VISIBLE);
			}
			else {
				activity.mCurrentTimeView.setVisibility(View.INVISIBLE);
			}
			activity.mPlaybackPaused = !activity.mPlaybackPaused;
		}
	}
}

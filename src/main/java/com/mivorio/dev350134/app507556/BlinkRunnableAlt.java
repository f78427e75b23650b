/*
 * Blinks the current-time view of Audio132631: each run shows it when testMode is true and hides
 * it otherwise, then flips testMode so successive runs alternate.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableAlt implements Runnable {
	final Audio132631 activity;

	BlinkRunnableAlt(Audio132631 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void run() {
		// A null view leaves testMode unchanged.
		if(activity.currentTimeView != null) {
			if(activity.testMode) {
				activity.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				activity.currentTimeView.setVisibility(View.INVISIBLE);
			}
			activity.testMode = !activity.testMode;
		}
	}
}

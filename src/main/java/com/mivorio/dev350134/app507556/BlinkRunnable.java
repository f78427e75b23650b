/*
 * Blinks the activity's current-time view: each run shows it if pendingRefresh is true and hides
 * it otherwise, then flips the flag so the next run does the opposite.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable implements Runnable {
	final Audio95899 activity;

	BlinkRunnable(Audio95899 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void run() {
		// With no view, nothing changes, not even the flag.
		if(activity.timeCurrentView != null) {
			if(activity.pendingRefresh) {
				activity.timeCurrentView.setVisibility(View.VISIBLE);
			} else {
				activity.timeCurrentView.setVisibility(View.INVISIBLE);
			}
			activity.pendingRefresh = !activity.pendingRefresh;
		}
	}
}

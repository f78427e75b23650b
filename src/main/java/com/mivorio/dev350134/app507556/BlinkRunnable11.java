/*
 * Flips the current-time view between visible and invisible on each run, using pendingRefresh as
 * the phase, so running it repeatedly makes the time blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable11 implements Runnable {

	final Audio95899 activity;

	BlinkRunnable11(Audio95899 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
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

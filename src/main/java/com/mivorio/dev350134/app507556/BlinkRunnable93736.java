/*
 * Each run makes timeCurrentView visible or invisible by pendingRefresh, then flips
 * pendingRefresh, so repeated runs make the view blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable93736 implements Runnable {
	final Audio95899 activity;

	BlinkRunnable93736(Audio95899 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void run() {
		// With no view, nothing changes, not even the flag.
		if (activity.timeCurrentView != null) {
			if (activity.pendingRefresh) {
				activity.timeCurrentView.setVisibility(View.VISIBLE);
			} else {
				activity.timeCurrentView.setVisibility(View.INVISIBLE);
			}
			activity.pendingRefresh = !activity.pendingRefresh;
		}
	}
}

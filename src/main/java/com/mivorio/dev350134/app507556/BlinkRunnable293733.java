/*
 * Each run makes the activity's current-time view visible or invisible by the pendingScroll flag,
 * then flips the flag, so repeated runs make the view blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable293733 implements Runnable {
	final Audio137057 activity;
	BlinkRunnable293733(Audio137057 activity) { this.activity = activity; }
	@Override
	public final void run() {
		// With no view, the run returns before the flag is flipped.
		if(activity.currentTimeView == null) return;
		if(activity.pendingScroll) {
			activity.currentTimeView.setVisibility(View.VISIBLE);
		}
		else {
			activity.currentTimeView.setVisibility(View.INVISIBLE);
		}
		activity.pendingScroll = (!activity.pendingScroll);
	}
}

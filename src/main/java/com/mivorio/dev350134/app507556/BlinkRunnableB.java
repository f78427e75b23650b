/*
 * Toggles the activity's current-time view between visible and invisible on each run, then flips
 * blinkVisible so that the next run does the opposite.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableB implements Runnable {
	final Audio92866 activity;
	BlinkRunnableB(Audio92866 activity) { this.activity = activity; }
	@Override
	public final void run() {
		// Returning before the flip keeps the blink phase unchanged while the view is absent.
		if(activity.timeCurrent == null) return;
		if(activity.blinkVisible) {
			activity.timeCurrent.setVisibility(View.VISIBLE);
		}
		else {
			activity.timeCurrent.setVisibility(View.INVISIBLE);
		}
		activity.blinkVisible = (!activity.blinkVisible);
	}
}

/*
 * Each run flips the current-time view between visible and invisible, so posting it repeatedly
 * makes the time blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable19 implements Runnable {
	final Audio95899 owner;
	
	BlinkRunnable19(Audio95899 activity) {
		owner = activity;
	}
	
	public final void run() {
		if (owner.timeCurrentView != null) {
			if (owner.pendingRefresh) {
				owner.timeCurrentView.setVisibility(View.VISIBLE);
			} else {
				owner.timeCurrentView.setVisibility(View.INVISIBLE);
			}
			
			// pendingRefresh decides the visibility for the next run, so the view alternates
			// between shown and hidden.
			owner.pendingRefresh = !owner.pendingRefresh;
		}
	}
}

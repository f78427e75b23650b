package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Toggles the visibility of the current time view to make it blink.
 */
final class IndicatorBlinkRunnable implements Runnable {
	final Audio76131 owner;

	IndicatorBlinkRunnable(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Does nothing before the view exists; inForeground flips only when the view is shown or
		// hidden.
		if (owner.currentTimeView != null) {
			// Each run flips the flag, so successive runs switch between visible and invisible.
			if (owner.inForeground) {
				owner.currentTimeView
						.setVisibility(View.VISIBLE);
			} else {
				owner.currentTimeView
						.setVisibility(View.INVISIBLE);
			}
			owner.inForeground = !owner.inForeground;
		}
	}
}

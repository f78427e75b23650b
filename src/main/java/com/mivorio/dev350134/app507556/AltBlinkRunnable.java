package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Blinks an object in the progress view. The blinking is managed
 * with a boolean flag. When this runnable runs, it uses the flag to
 * decide whether to show or hide the object, then toggles the flag.
 *
 */
final class AltBlinkRunnable implements Runnable {
	/** The containing activity. */
	final Audio137057 activity;
	
	AltBlinkRunnable(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	@Override
	public final void run() {
		// Nothing happens and the flag is not toggled while there is no view.
		if (activity.currentTimeView != null) {
			if (activity.pendingScroll) {
				activity.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				activity.currentTimeView.setVisibility(View.INVISIBLE);
			}
			
			// The flag is flipped after each run, so repeated runs alternate between visible and
			// invisible.
			activity.pendingScroll = !activity.pendingScroll;
		}
	}
}

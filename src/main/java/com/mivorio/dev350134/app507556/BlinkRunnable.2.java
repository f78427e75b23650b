package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips blinkView visibility; the next call must be posted again to keep blinking.
 */
final class BlinkRunnable implements Runnable {
	final Audio92841 activity;
	
	BlinkRunnable(final Audio92841 audio) {
		activity = audio;
	}

	@Override
	public final void run() {
		if (activity.blinkView != null) {
			if (activity.blinkVisible) {
				activity.blinkView.setVisibility(View.VISIBLE);
			} else {
				activity.blinkView.setVisibility(View.INVISIBLE);
			}
			
			// Toggled after applying, so the next run shows the other state.
			activity.blinkVisible = !activity.blinkVisible;
		}
	}
}

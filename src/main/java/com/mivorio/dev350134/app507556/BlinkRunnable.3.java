package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips blinkView between visible and invisible; the caller must post it repeatedly to
 * get blinking.
 */
final class BlinkRunnable implements Runnable {
	final Audio93736 activity;

	BlinkRunnable(Audio93736 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void run() {
		if (activity.blinkView != null) {
			if (activity.blinkVisible) {
				activity.blinkView.setVisibility(View.VISIBLE);
			} else {
				activity.blinkView.setVisibility(View.INVISIBLE);
			}
			// Toggled after applying, so blinkVisible holds the state the next run will apply.
			activity.blinkVisible = !activity.blinkVisible;
		}
	}
}

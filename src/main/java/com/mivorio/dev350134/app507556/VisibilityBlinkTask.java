package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips blinkView between visible and invisible; nothing happens while blinkView is null.
 */
final class VisibilityBlinkTask implements Runnable {

	final Audio93343 audio;

	VisibilityBlinkTask(final Audio93343 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		if (audio.blinkView != null) {
			if (audio.blinkVisible) {
				audio.blinkView.setVisibility(View.VISIBLE);
			} else {
				audio.blinkView.setVisibility(View.INVISIBLE);
			}

			// The flag holds the state for the next run, so it is toggled after being applied.
			audio.blinkVisible = !audio.blinkVisible;
		}
	}
}

/*
 * Each run switches Audio92866's current-time view between visible and invisible, so repeated
 * posting makes it blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class VisibilityBlinkTask implements Runnable {

	final Audio92866 audio;

	VisibilityBlinkTask(final Audio92866 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		if (audio.timeCurrent != null) {
			if (audio.blinkVisible) {
				audio.timeCurrent.setVisibility(View.VISIBLE);
			} else {
				audio.timeCurrent.setVisibility(View.INVISIBLE);
			}

			// Flipping after use means a true value shows the view now and hides it on the next
			// run.
			audio.blinkVisible = !audio.blinkVisible;
		}
	}
}

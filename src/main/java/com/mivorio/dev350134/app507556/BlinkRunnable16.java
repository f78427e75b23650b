/*
 * Each run flips the current-time label between visible and invisible, which makes it blink;
 * nothing happens while the label is null.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable16 implements Runnable {
	final Audio92843 audio;

	BlinkRunnable16(Audio92843 a) {
		this.audio = a;
	}

	public final void run() {
		if (this.audio.currentTimeView != null) {
			if (this.audio.blinkOn) {
				this.audio.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				this.audio.currentTimeView.setVisibility(View.INVISIBLE);
			}

			this.audio.blinkOn = !this.audio.blinkOn;
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable16 implements Runnable {
	final Audio100307 audio;

	BlinkRunnable16(Audio100307 a) {
		this.audio = a;
	}

	public final void run() {
		if (this.audio.blinkView != null) {
			if (this.audio.blinkOn) {
				this.audio.blinkView.setVisibility(View.VISIBLE);
			} else {
				this.audio.blinkView.setVisibility(View.INVISIBLE);
			}

			// The flag flips after every run, so repeated posts alternate visible and invisible.
			this.audio.blinkOn = !this.audio.blinkOn;
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.view.View;

// Blinks the view by alternating its visibility on each run.
final class ToggleVisibilityRunnable implements Runnable {

	ToggleVisibilityRunnable(Audio98721 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		boolean showNext = false;
		if(this.player.blinkView != null) {
			if(this.player.blinkShowNext) {
				this.player.blinkView.setVisibility(View.VISIBLE);
			} else {
				this.player.blinkView.setVisibility(View.INVISIBLE);
			}

			// The flag flips after each run, so the visibility alternates from one run to the
			// next.
			if(!this.player.blinkShowNext) {
				showNext = true;
			} else {
				showNext = false;
			}

			this.player.blinkShowNext = showNext;
		}

	}

	private final Audio98721 player;
}

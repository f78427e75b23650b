/*
 * Uses pendingScroll as the blink phase: true shows currentTimeView, false hides it, and the flag
 * is then inverted for the next run. The runnable does not repost itself, and a null view leaves
 * the flag unchanged.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

// Blinks the view by alternating its visibility on each run.
final class ToggleVisibilityRunnable implements Runnable {

	ToggleVisibilityRunnable(Audio137057 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		boolean showNext = false;
		if(this.player.currentTimeView != null) {
			if(this.player.pendingScroll) {
				this.player.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				this.player.currentTimeView.setVisibility(View.INVISIBLE);
			}

			if(!this.player.pendingScroll) {
				showNext = true;
			} else {
				showNext = false;
			}

			this.player.pendingScroll = showNext;
		}

	}

	private final Audio137057 player;
}

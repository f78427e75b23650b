package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Alternates time display during blink
 */
final class BlinkVisibilityRunnable implements Runnable {
	final Audio137057 player;
	
	BlinkVisibilityRunnable(final Audio137057 player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		if (player.currentTimeView != null) {
			// pendingScroll acts as a blink phase: each run shows or hides the view and flips the
			// flag.
			if (player.pendingScroll) {
				player.currentTimeView.setVisibility(View.VISIBLE);
			} else {
				player.currentTimeView.setVisibility(View.INVISIBLE);
			}
			player.pendingScroll = !player.pendingScroll;
		}
	}
};

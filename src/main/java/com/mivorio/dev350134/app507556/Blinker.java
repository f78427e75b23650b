/*
 * Each run switches the current-time view between visible and invisible, so posting it repeatedly
 * makes the view blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class Blinker implements Runnable {

	final Audio95899 player;

	Blinker(final Audio95899 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.timeCurrentView != null) {
			if (player.pendingRefresh) {
				player.timeCurrentView.setVisibility(View.VISIBLE);
			} else {
				player.timeCurrentView.setVisibility(View.INVISIBLE);
			}

			// The flag is flipped after it is applied, so a true value shows the view now and
			// hides it on the next run.
			player.pendingRefresh = !player.pendingRefresh;
		}
	}
}

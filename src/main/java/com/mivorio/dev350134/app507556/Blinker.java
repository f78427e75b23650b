package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips blinkView between visible and invisible; nothing happens while blinkView is null.
 */
final class Blinker implements Runnable {

	final Audio93710 player;

	Blinker(final Audio93710 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.blinkView != null) {
			if (player.blinkVisible) {
				player.blinkView.setVisibility(View.VISIBLE);
			} else {
				player.blinkView.setVisibility(View.INVISIBLE);
			}

			// The flag holds the state for the next run, so it is toggled after being applied.
			player.blinkVisible = !player.blinkVisible;
		}
	}
}

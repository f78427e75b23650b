package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run toggles the blink view, so repeated posting makes it flash.
 */
final class BlinkRunnable19 implements Runnable {
	final Audio111537 owner;
	
	BlinkRunnable19(Audio111537 activity) {
		owner = activity;
	}
	
	public final void run() {
		if (owner.blinkView != null) {
			if (owner.blinkVisible) {
				owner.blinkView.setVisibility(View.VISIBLE);
			} else {
				owner.blinkView.setVisibility(View.INVISIBLE);
			}
			
			// Flipped after applying, so the next run shows the opposite state.
			owner.blinkVisible = !owner.blinkVisible;
		}
	}
}

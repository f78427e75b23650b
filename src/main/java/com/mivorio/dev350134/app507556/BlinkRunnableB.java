package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableB implements Runnable {
	final Audio93735 activity;
	BlinkRunnableB(Audio93735 activity) { this.activity = activity; }
	@Override
	public final void run() {
		// Toggles visibility once per call; the flag is flipped after use, so it gives the state
		// for the next run.
		if(activity.blinkView == null) return;
		if(activity.blinkVisible) {
			activity.blinkView.setVisibility(View.VISIBLE);
		}
		else {
			activity.blinkView.setVisibility(View.INVISIBLE);
		}
		activity.blinkVisible = (!activity.blinkVisible);
	}
}

/*
 * Each run sets the current-time view visible or invisible from blinkVisible, then flips that flag
 * so that successive runs alternate; the runnable never reposts itself.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable9 implements Runnable {
	final Audio92866 audio;
	
	BlinkRunnable9(final Audio92866 activity) {
		super();
		audio = activity;
	}
	
	@Override
	public final void run() {
		if (null != audio.timeCurrent) {
			if (audio.blinkVisible) {
				audio.timeCurrent.setVisibility(View.VISIBLE);
			} else {
				audio.timeCurrent.setVisibility(View.INVISIBLE);
			}
			audio.blinkVisible = !audio.blinkVisible;
		}
	}
}

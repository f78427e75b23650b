/*
 * Each run flips the current-time view: it becomes visible when audio.pendingScroll is set and
 * invisible otherwise. The flag is then inverted, so repeated runs make the view blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class Audio137033BlinkRunnable implements Runnable {
	final Audio137057 audio;

	Audio137033BlinkRunnable(Audio137057 audio) {this.audio = audio;}

	public final void run() {
		// With no view, the flag is left unchanged, so blinking resumes from the same phase once a
		// view exists.
		if (audio.currentTimeView != null)
		{
			if (audio.pendingScroll) {
				if (audio.currentTimeView != null){
					audio.currentTimeView.setVisibility(View.VISIBLE);
				}
			}
			else {
				if (audio.currentTimeView != null) {
					audio.currentTimeView.setVisibility(View.INVISIBLE);
				}
			}
			audio.pendingScroll = !audio.pendingScroll;
		}
	}

}

/*
 * Scrolls the given view to column 0 and row trackInfoScrollY, reading the offset when run rather
 * than when built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class Audio137033ScrollRunnable implements Runnable {
	final Audio137057 audio;
	final ScrollView scrollView;

	Audio137033ScrollRunnable(Audio137057 audio, ScrollView scrollView) {
		this.audio = audio;
		this.scrollView = scrollView;
	}

	public final void run() {
		scrollView.scrollTo(0, audio.trackInfoScrollY);
	}

}

/*
 * Restores the track info scroll view to the saved vertical offset trackInfoScrollY, with
 * horizontal offset 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {
	final Audio98723 audio;
	final ScrollView scrollView;

	ScrollToBottomRunnable(Audio98723 a, ScrollView sv) {
		this.audio = a;
		this.scrollView = sv;
	}

	public final void run() {
		this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
	}
}

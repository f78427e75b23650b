/*
 * Scrolls the track info view back to the activity's saved trackInfoScrollY, so the dialog reopens
 * at the earlier position.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToBottomTaskRunnable implements Runnable {
	final Audio92843 audio;
	final ScrollView scrollView;

	ScrollToBottomTaskRunnable(Audio92843 a, ScrollView sv) {
		this.audio = a;
		this.scrollView = sv;
	}

	public final void run() {
		this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
	}
}

/*
 * Scrolls the given ScrollView to the activity's saved trackInfoScrollY with x fixed at 0. As a
 * Runnable, it can be posted to run later.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionTask4 implements Runnable {
    final Audio132631 audio;
    final ScrollView scrollView;

    ScrollToPositionTask4(Audio132631 audio107513, ScrollView scrollView) {
        this.audio = audio107513;
        this.scrollView = scrollView;
    }

    @Override
	public final void run() {
        this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
    }
}

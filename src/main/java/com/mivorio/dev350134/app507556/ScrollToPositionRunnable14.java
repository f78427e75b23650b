/*
 * Scrolls the given ScrollView to the vertical offset saved in Audio132631.trackInfoScrollY, with
 * a horizontal offset of 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable14 implements Runnable {
    final Audio132631 audio;
    final ScrollView scrollView;

    ScrollToPositionRunnable14(Audio132631 audio, ScrollView scrollView) {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
    }
}

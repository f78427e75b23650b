/*
 * Scrolls the given ScrollView to its left edge at trackInfoScrollY. The offset is read when the
 * runnable runs, not when it is built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the saved vertical scroll position.
 */
final class ScrollToPositionRunnableAlt implements Runnable {

    final Audio95899 audio;
    final ScrollView scrollView;

    ScrollToPositionRunnableAlt(Audio95899 audio, ScrollView v) {
        this.audio = audio;
        this.scrollView = v;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, audio.trackInfoScrollY);
    }
}

package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the saved vertical offset audio.trackInfoScrollY; the horizontal offset is always 0.
 */
final class ScrollToLimitRunnable implements Runnable {
    final Audio132631 audio;
    final ScrollView scrollView;

    ScrollToLimitRunnable(final Audio132631 audio, final ScrollView scrollView) {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, audio.trackInfoScrollY);
    }
}

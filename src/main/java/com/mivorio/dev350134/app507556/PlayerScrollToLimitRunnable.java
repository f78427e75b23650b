package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the saved vertical offset audio.trackInfoScrollY; the horizontal offset is always set to 0.
 */
final class PlayerScrollToLimitRunnable implements Runnable {
    final Audio95899 audio;
    final ScrollView scrollView;

    PlayerScrollToLimitRunnable(final Audio95899 audio, final ScrollView scrollView) {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
    }
}

package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the saved vertical offset audio.scrollY; the horizontal offset is always set to 0.
 */
final class PlayerScrollToLimitRunnable implements Runnable {
    final PlayerActivity audio;
    final ScrollView scrollView;

    PlayerScrollToLimitRunnable(final PlayerActivity audio, final ScrollView scrollView) {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(0, this.audio.scrollY);
    }
}

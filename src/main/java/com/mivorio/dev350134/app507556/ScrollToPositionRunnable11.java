package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Posted so the scroll happens after layout; reads audio.trackInfoScrollY at run time, not at
 * construction.
 */
final class ScrollToPositionRunnable11 implements Runnable {
    final Audio132631 audio;
    final ScrollView scrollView;

    ScrollToPositionRunnable11(Audio132631 audio, ScrollView scrollView)
    {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public final void run()
    {
        this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
    }
}

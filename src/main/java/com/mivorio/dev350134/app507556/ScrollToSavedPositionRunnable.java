/*
 * Scrolls the given view to x 0 and the activity's trackInfoScrollY, read when run, so a reset to
 * 0 beforehand brings it to the top.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToSavedPositionRunnable implements Runnable {
    final Audio132631 audio;
    final ScrollView scrollView;

    ScrollToSavedPositionRunnable(Audio132631 audioIn, ScrollView scrollViewIn) {
        audio = audioIn;
        scrollView = scrollViewIn;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, audio.trackInfoScrollY);
    }
}

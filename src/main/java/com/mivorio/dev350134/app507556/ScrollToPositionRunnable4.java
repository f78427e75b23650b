/*
 * Scrolls the given ScrollView to trackInfoScrollY. The offset is read when the runnable runs, not
 * when it is created, so the latest value is used.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable4 implements Runnable {
    final Audio137057 activity;
    final ScrollView scrollView;

    ScrollToPositionRunnable4(Audio137057 audio, ScrollView scrollview) {
        this.activity = audio;
        this.scrollView = scrollview;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

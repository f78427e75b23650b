/*
 * Scrolls the given view to x 0 and the activity's trackInfoScrollY, reading the offset when run
 * rather than when created.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollRunnable4 implements Runnable {
    final Audio100317 activity;
    final ScrollView scrollView;

    ScrollRunnable4(Audio100317 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    public void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

/*
 * Scrolls the given ScrollView to the vertical offset saved in the activity's trackInfoScrollY,
 * with x held at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToEndRunnable2 implements Runnable {
    final Audio96528 activity;
    final ScrollView scrollView;

    ScrollToEndRunnable2(Audio96528 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

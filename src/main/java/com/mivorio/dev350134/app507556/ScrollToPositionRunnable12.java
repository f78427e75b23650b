/*
 * Scrolls the given ScrollView to trackInfoScrollY with x at 0, so callers that reset that field
 * to 0 get the top of the view.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable12 implements Runnable {
    final Audio92866 activity;
    final ScrollView scrollView;

    ScrollToPositionRunnable12(Audio92866 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    public final void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

/*
 * Scrolls the given view to x 0 and the saved vertical offset trackInfoScrollY, read at run time
 * rather than at construction.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToOffsetRunnableB implements Runnable {
    final Audio137057 activity;
    final ScrollView scrollView;

    ScrollToOffsetRunnableB(Audio137057 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

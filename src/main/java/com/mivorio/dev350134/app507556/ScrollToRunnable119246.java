/*
 * Scrolls the given ScrollView vertically to the Audio95899 trackInfoScrollY offset, with x fixed
 * at 0. The offset is read when the runnable runs, not when it is constructed.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToRunnable119246 implements Runnable {

    final ScrollView scrollView;

    final Audio95899 activity;

    ScrollToRunnable119246(Audio95899 Audio119246, ScrollView scrollview)
    {
        activity = Audio119246;
        scrollView = scrollview;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

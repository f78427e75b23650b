/*
 * Scrolls the given view to x 0 and the activity's trackInfoScrollY, read when run, so a reset to
 * 0 beforehand brings it to the top.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToSavedPositionAltRunnable implements Runnable {
    final Audio95899 activity;
    final ScrollView scrollView;

    ScrollToSavedPositionAltRunnable(Audio95899 audioIn, ScrollView scrollViewIn) {
        activity = audioIn;
        scrollView = scrollViewIn;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

/*
 * Scrolls the given view to the vertical offset saved in trackInfoScrollY, always with a
 * horizontal offset of 0. The offset is read when the runnable runs, not when it is created, so a
 * later reset to 0 is honoured.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

// Runnable that restores the saved scroll offset
final class ScrollToPositionRunnable7 implements Runnable {
    final Audio92866 activity;
    final ScrollView scrollView;

    ScrollToPositionRunnable7(final Audio92866 activity,
                              final ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

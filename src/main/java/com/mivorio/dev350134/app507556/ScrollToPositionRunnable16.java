/*
 * Scrolls the given ScrollView vertically to the activity's trackInfoScrollY and keeps x at 0; a
 * value of 0 puts it back at the top.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable16
        implements Runnable
{
    final Audio92866 activity;
    final ScrollView scrollView;

    // constructor
    ScrollToPositionRunnable16(final Audio92866 activity, final ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    // public: inherited methods
    @Override
    public void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

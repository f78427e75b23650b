/*
 * Scrolls the given ScrollView vertically to the activity's trackInfoScrollY and keeps x at 0; a
 * value of 0 puts it back at the top.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnableAlt3
        implements Runnable
{
    final Audio132631 activity;
    final ScrollView scrollView;

    // constructor
    ScrollToPositionRunnableAlt3(final Audio132631 activity, final ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    // public: inherited methods
    @Override
    public void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

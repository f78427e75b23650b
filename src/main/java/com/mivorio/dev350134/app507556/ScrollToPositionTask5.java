/*
 * Scrolls the given ScrollView to the activity's trackInfoScrollY, keeping the horizontal position
 * at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionTask5 implements Runnable {
    final Audio132631 activity;
    final ScrollView scrollView;

    ScrollToPositionTask5(Audio132631 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // The field is read when the task runs, not when it is built, so later changes to it still
        // apply.
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

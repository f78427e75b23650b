/*
 * Scrolls the given view back to the vertical offset in trackInfoScrollY, read when it runs rather
 * than when it was created.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollRunnable implements Runnable {

    final Audio95899 activity;
    final ScrollView scrollView;
    
    ScrollRunnable(Audio95899 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo( 0, activity.trackInfoScrollY );
    }
}

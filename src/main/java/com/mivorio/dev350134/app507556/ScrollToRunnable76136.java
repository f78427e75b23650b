/*
 * Scrolls the given ScrollView to x 0 and to the vertical offset saved in the activity's
 * trackInfoScrollY. The track info code resets that offset to 0 for a newly shown track.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

// Scroll back to the saved position
final class ScrollToRunnable76136 implements Runnable {
    final Audio92866 activity;
    final ScrollView view;
    ScrollToRunnable76136(Audio92866 activity,ScrollView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrollTo(0, activity.trackInfoScrollY);
    }
}

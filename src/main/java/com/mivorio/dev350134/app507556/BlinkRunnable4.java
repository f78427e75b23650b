/*
 * Switches the current-time view between visible and hidden on each run, with pendingRefresh
 * holding which way the next run goes, so running it again and again makes the time blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable4 implements Runnable {

    final Audio95899 activity;

    BlinkRunnable4(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if ( activity.timeCurrentView != null ) {
            if ( activity.pendingRefresh ) {
                activity.timeCurrentView.setVisibility( View.VISIBLE );
            }
            else {
                activity.timeCurrentView.setVisibility( View.INVISIBLE );
            }
            // Flipped only when the view exists; true shows the view now and sets up the next run
            // to hide it.
            activity.pendingRefresh = ! activity.pendingRefresh;
        }
    }
}

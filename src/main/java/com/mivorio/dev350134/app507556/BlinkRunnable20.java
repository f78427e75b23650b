/*
 * Makes the Audio95899 time view blink. Each run shows or hides the view according to the shared
 * pendingRefresh flag, then flips that flag for the next run.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable20 implements Runnable {

    final Audio95899 activity;

    BlinkRunnable20(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void run() {
        // A null view leaves the flag untouched, so blinking resumes in the same phase once the
        // view exists.
        if(activity.timeCurrentView != null)
        {
            if(activity.pendingRefresh)
            {
                activity.timeCurrentView.setVisibility(View.VISIBLE);
            } else
            {
                activity.timeCurrentView.setVisibility(View.INVISIBLE);
            }
            activity.pendingRefresh = !activity.pendingRefresh;
        }
    }
}

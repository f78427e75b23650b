/*
 * Makes the Audio137057 current-time view blink. Each run shows or hides the view according to the
 * shared pendingScroll flag, then flips that flag for the next run.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class AltBlinkRunnable3 implements Runnable {

    final Audio137057 activity;

    AltBlinkRunnable3(Audio137057 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void run() {
        // A null view leaves the flag untouched, so blinking resumes in the same phase once the
        // view exists.
        if(activity.currentTimeView != null)
        {
            if(activity.pendingScroll)
            {
                activity.currentTimeView.setVisibility(View.VISIBLE);
            } else
            {
                activity.currentTimeView.setVisibility(View.INVISIBLE);
            }
            activity.pendingScroll = !activity.pendingScroll;
        }
    }
}

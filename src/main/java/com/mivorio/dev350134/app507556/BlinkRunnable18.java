/*
 * Each run flips activity.currentTimeView between VISIBLE and INVISIBLE, using activity.testMode
 * to remember which comes next.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable18 implements Runnable {
    final Audio132631 activity;

    BlinkRunnable18(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //Blink the label between VISIBLE and INVISIBLE
        if (activity.currentTimeView != null) {
            // When testMode is true the view is shown, and then the flag flips, so successive runs
            // alternate. While the view is null the flag is not touched.
            if (activity.testMode == true) {
                activity.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                activity.currentTimeView.setVisibility(View.INVISIBLE);
            }
            activity.testMode = !activity.testMode;
        }
    }
}

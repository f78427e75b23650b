/*
 * Each run flips the current-time view between visible and invisible, with the activity's testMode
 * field serving as the blink flag.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

// Runnable that toggles the indicator blink visibility
final class BlinkRunnableB2 implements Runnable {
    final Audio132631 activity;

    BlinkRunnableB2(final Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.currentTimeView != null) {
            if (activity.testMode) {
                activity.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                activity.currentTimeView.setVisibility(View.INVISIBLE);
            }
            // testMode is inverted only when the view exists, so a null view leaves the blink
            // phase where it was.
            activity.testMode = !activity.testMode;
        }
    }
}

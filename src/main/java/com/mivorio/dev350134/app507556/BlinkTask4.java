/*
 * Alternates the current-time view between visible and invisible on each run, using the activity's
 * testMode flag to decide which. It does nothing while the view is null.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkTask4 implements Runnable {
    final Audio132631 activity;

    BlinkTask4(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.currentTimeView == null) {
            return;
        }
        // Blink the current time view
        if (this.activity.testMode) {
            this.activity.currentTimeView.setVisibility(View.VISIBLE);
        } else {
            this.activity.currentTimeView.setVisibility(View.INVISIBLE);
        }
        // The flag flips after the change. Starting from false, the view is hidden first and shown
        // on the next run.
        this.activity.testMode = !this.activity.testMode;
    }
}

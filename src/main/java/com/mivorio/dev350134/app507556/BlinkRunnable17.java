/*
 * Each run toggles the time label's visibility, using hasPendingUpdate as the blink phase: a run
 * with the flag true shows the label, a run with it false hides it, then the flag flips.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable17 implements Runnable {
    final Audio100317 activity;

    public BlinkRunnable17(Audio100317 activity) {
        this.activity = activity;
    }

    public void run() {
        // With no label the run returns before the flip, so the phase is kept.
        if (this.activity.currentTimeView == null) {
            return;
        }
        if (this.activity.hasPendingUpdate) {
            this.activity.currentTimeView.setVisibility(View.VISIBLE);
        } else {
            this.activity.currentTimeView.setVisibility(View.INVISIBLE);
        }
        this.activity.hasPendingUpdate = (!this.activity.hasPendingUpdate);
    }
}

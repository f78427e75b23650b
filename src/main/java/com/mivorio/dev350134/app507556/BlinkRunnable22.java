package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips playRequested, so repeated posts make the time label blink. The visibility set in
 * a run uses the value from before that run's flip.
 */
final class BlinkRunnable22 implements Runnable {
    final Audio102380 activity;

    public BlinkRunnable22(Audio102380 activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.currentTimeView == null) {
            return;
        }
        if (this.activity.playRequested) {
            this.activity.currentTimeView.setVisibility(View.VISIBLE);
        } else {
            this.activity.currentTimeView.setVisibility(View.INVISIBLE);
        }
        this.activity.playRequested = (!this.activity.playRequested);
    }
}

/*
 * Toggles the current-time view each time it runs, so repeated runs make it blink. The activity's
 * mPlaybackPaused flag decides which way it goes, and nothing happens while the view is null.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

/** Blinks the current time view. */
final class AltBlinkTask implements Runnable {
    final Audio132688 activity;

    AltBlinkTask(Audio132688 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.mCurrentTimeView == null) {
            return;
        }
        if (this.activity.mPlaybackPaused) {
            this.activity.mCurrentTimeView.setVisibility(View.VISIBLE);
        } else {
            this.activity.mCurrentTimeView.setVisibility(View.INVISIBLE);
        }
        // The flag flips after the change. Starting from false, one run hides the view and the
        // next run shows it.
        this.activity.mPlaybackPaused = !this.activity.mPlaybackPaused;
    }
}

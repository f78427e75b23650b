package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Toggles the current time view each run, so repeated posting makes it blink.
 */
final class SecondaryBlinkRunnable implements Runnable {
    final Audio76130 owner;

    SecondaryBlinkRunnable(Audio76130 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.currentTimeView != null) {
            if (owner.trackInfoLoading) {
                owner.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                owner.currentTimeView.setVisibility(View.INVISIBLE);
            }
            // Flipped only when the view exists, so blinking resumes in phase.
            owner.trackInfoLoading = !owner.trackInfoLoading;
        }
    }
}

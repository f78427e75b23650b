package com.mivorio.dev350134.app507556;

import android.view.View;

// Runnable that toggles the indicator blink visibility
final class BlinkRunnableB2 implements Runnable {
    final AudioActivity3 activity;

    BlinkRunnableB2(final AudioActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run flips the flag, so repeated posts alternate visibility.
        if (activity.blinkView != null) {
            if (activity.blinkVisible) {
                activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }
            // The flag holds the next state to apply, not the current one.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}

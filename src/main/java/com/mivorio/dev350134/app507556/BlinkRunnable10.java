package com.mivorio.dev350134.app507556;

import android.view.View;

// Runnable that toggles the indicator blink visibility
final class BlinkRunnable10 implements Runnable {
    final AudioActivity2 activity;

    BlinkRunnable10(final AudioActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run flips the flag, so repeated posts make the view alternate between visible and
        // hidden.
        if (activity.blinkView != null) {
            if (activity.blinkVisible) {
                activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }
            // The flag names the next state to apply, not the current one.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}

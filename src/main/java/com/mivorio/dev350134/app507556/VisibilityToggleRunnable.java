package com.mivorio.dev350134.app507556;

import android.view.View;

// Toggle visibility of the blinking view
final class VisibilityToggleRunnable implements Runnable {
    final Audio76136 activity;
    VisibilityToggleRunnable(Audio76136 activity) { this.activity = activity; }

    @Override
    public final void run() {
        if (activity.blinkView != null) {
            if (activity.blinkVisible) {
                activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }

            // The flag holds the state for the next run, so it is inverted only after being
            // applied.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}

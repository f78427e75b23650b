/*
 * Each run flips the current-time view between visible and invisible using the activity's
 * blinkVisible flag, so posting it repeatedly makes the view blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

// Runnable that toggles the indicator blink visibility
final class BlinkRunnable10 implements Runnable {
    final Audio92866 activity;

    BlinkRunnable10(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.timeCurrent != null) {
            if (activity.blinkVisible) {
                activity.timeCurrent.setVisibility(View.VISIBLE);
            } else {
                activity.timeCurrent.setVisibility(View.INVISIBLE);
            }
            // The flag is inverted only after it is applied, so the next run shows the opposite
            // state; while timeCurrent is null, nothing changes.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}

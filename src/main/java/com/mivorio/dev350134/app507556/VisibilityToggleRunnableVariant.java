/*
 * Each run sets timeCurrent visible when blinkVisible is true and invisible when it is false, then
 * inverts the flag, so posting it repeatedly makes the time text blink. While timeCurrent is null,
 * the flag is not flipped either.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

// Toggle visibility of the blinking view
final class VisibilityToggleRunnableVariant implements Runnable {
    final Audio92866 activity;
    VisibilityToggleRunnableVariant(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void run() {
        if (activity.timeCurrent != null) {
            if (activity.blinkVisible) {
                activity.timeCurrent.setVisibility(View.VISIBLE);
            } else {
                activity.timeCurrent.setVisibility(View.INVISIBLE);
            }

            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}

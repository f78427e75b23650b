/*
 * Toggles the current-time view between shown and hidden on each run, which makes it blink when
 * posted repeatedly.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class AltBlinkRunnable2 implements Runnable {
    final Audio92866 activity;

    AltBlinkRunnable2(Audio92866 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        boolean z = true;
        if (this.activity.timeCurrent != null) {
            // blinkVisible picks the visibility for this run and is then inverted, so successive
            // runs go VISIBLE, INVISIBLE, VISIBLE. A null timeCurrent skips both steps.
            if (this.activity.blinkVisible) {
                this.activity.timeCurrent.setVisibility(View.VISIBLE);
            } else {
                this.activity.timeCurrent.setVisibility(View.INVISIBLE);
            }
            Audio92866 audio = this.activity;
            if (this.activity.blinkVisible) {
                z = false;
            }
            audio.blinkVisible = z;
        }
    }
}

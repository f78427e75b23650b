/*
 * Flips the current-time view between visible (0) and invisible (4) on each run and inverts
 * blinkVisible, so repeated runs alternate. It does nothing while timeCurrent is null.
 */
package com.mivorio.dev350134.app507556;

final class AltProgressBlinkRunnable implements Runnable {
    final Audio92866 activity;

    AltProgressBlinkRunnable(Audio92866 activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.timeCurrent != null) {
            if (this.activity.blinkVisible)
                this.activity.timeCurrent.setVisibility(0);
            else
                this.activity.timeCurrent.setVisibility(4);
            this.activity.blinkVisible = (!this.activity.blinkVisible);
        }
    }
}

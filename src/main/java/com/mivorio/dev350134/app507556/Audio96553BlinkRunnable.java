/*
 * Toggles the current-time view between visible and invisible on each run, using pendingRedraw to
 * remember which state comes next; a null view leaves everything, the flag included, unchanged.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class Audio96553BlinkRunnable
implements Runnable {
    final Audio96553 activity;

    Audio96553BlinkRunnable(Audio96553 audio) {
        this.activity = audio;
    }

    public final void run() {
        if (this.activity.timeCurrentView != null) {
            if (this.activity.pendingRedraw) {
                this.activity.timeCurrentView.setVisibility(View.VISIBLE);
            } else {
                this.activity.timeCurrentView.setVisibility(View.INVISIBLE);
            }
            this.activity.pendingRedraw = !this.activity.pendingRedraw;
        }
    }
}

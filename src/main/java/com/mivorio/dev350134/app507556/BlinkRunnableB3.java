/*
 * Makes the current-time view on Audio96528 blink, using the activity's pendingRefresh flag as the
 * phase that flips on every run.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnableB3 implements Runnable {
    final Audio96528 activity;

    BlinkRunnableB3(Audio96528 activity) {
        this.activity = activity;
    }

    // Toggles the current-time view between visible and invisible on each run.
    @Override
    public final void run() {
        // A null view leaves pendingRefresh unchanged, so the blink phase is kept until the view
        // exists.
        if (this.activity.timeCurrentView != null) {
            if (this.activity.pendingRefresh) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a true flag shows the view on this
                // run and the flip hides it on the next.
                this.activity.timeCurrentView.setVisibility(0);
            } else {
                this.activity.timeCurrentView.setVisibility(4);
            }
            this.activity.pendingRefresh = !this.activity.pendingRefresh;
        }
    }
}

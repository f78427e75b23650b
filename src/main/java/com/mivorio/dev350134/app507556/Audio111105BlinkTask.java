/*
 * Makes the activity's current time view blink: each run shows or hides it and then flips
 * testMode, and nothing happens while the view is null.
 */
package com.mivorio.dev350134.app507556;

final class Audio111105BlinkTask implements Runnable {
    final Audio132631 activity;

    Audio111105BlinkTask(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void run() {
        if (this.activity.currentTimeView != null) {
            if (this.activity.testMode) {
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the hidden view keeps its layout
                // space.
                this.activity.currentTimeView.setVisibility(0);
            } else {
                this.activity.currentTimeView.setVisibility(4);
            }
            this.activity.testMode = !this.activity.testMode;
        }
    }
}

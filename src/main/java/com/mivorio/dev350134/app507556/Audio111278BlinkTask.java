/*
 * Makes the activity's timeCurrent view blink: each run shows or hides it and then flips
 * blinkVisible, and nothing happens while the view is null.
 */
package com.mivorio.dev350134.app507556;

final class Audio111278BlinkTask implements Runnable {
    final Audio92866 activity;

    Audio111278BlinkTask(Audio92866 audio111278) {
        this.activity = audio111278;
    }

    @Override
    public final void run() {
        if (this.activity.timeCurrent != null) {
            if (this.activity.blinkVisible) {
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the hidden view keeps its layout
                // space.
                this.activity.timeCurrent.setVisibility(0);
            } else {
                this.activity.timeCurrent.setVisibility(4);
            }
            this.activity.blinkVisible = !this.activity.blinkVisible;
        }
    }
}

package com.mivorio.dev350134.app507556;

/**
 * Toggles the blink view between visible (0) and invisible (4) each run; it does not reschedule
 * itself.
 */
final class Audio111278BlinkTask implements Runnable {
    final Audio111278 activity;

    Audio111278BlinkTask(Audio111278 audio111278) {
        this.activity = audio111278;
    }

    @Override
    public final void run() {
        if (this.activity.blinkView != null) {
            if (this.activity.blinkOn) {
                this.activity.blinkView.setVisibility(0);
            } else {
                this.activity.blinkView.setVisibility(4);
            }
            this.activity.blinkOn = !this.activity.blinkOn;
        }
    }
}

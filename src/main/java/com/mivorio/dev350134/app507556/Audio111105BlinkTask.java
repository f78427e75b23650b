package com.mivorio.dev350134.app507556;

/**
 * Toggles the blink view between visible (0) and invisible (4) each run; it does not reschedule
 * itself.
 */
final class Audio111105BlinkTask implements Runnable {
    final Audio111105 activity;

    Audio111105BlinkTask(Audio111105 audio111105) {
        this.activity = audio111105;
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

package com.mivorio.dev350134.app507556;

final class ProgressBlinkRunnable implements Runnable {
    final Audio132617 activity;

    ProgressBlinkRunnable(Audio132617 activity) {
        this.activity = activity;
    }

    /**
     * Each run flips blinkVisible, alternating VISIBLE (0) and INVISIBLE (4); nothing happens
     * while blinkView is null.
     */
    public final void run() {
        if (this.activity.blinkView != null) {
            if (this.activity.blinkVisible)
                this.activity.blinkView.setVisibility(0);
            else
                this.activity.blinkView.setVisibility(4);
            this.activity.blinkVisible = (!this.activity.blinkVisible);
        }
    }
}

/*
 * Each run flips the owner's current-time view between visible and invisible, using
 * owner.pendingScroll as the phase flag. It never reposts itself, so something else must post it
 * repeatedly for the view to blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class SecondaryBlinkRunnable implements Runnable {
    final Audio137057 owner;

    SecondaryBlinkRunnable(Audio137057 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.currentTimeView != null) {
            if (owner.pendingScroll) {
                owner.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                owner.currentTimeView.setVisibility(View.INVISIBLE);
            }
            owner.pendingScroll = !owner.pendingScroll;
        }
    }
}

/*
 * Each run flips the owner's current-time view between visible and invisible, using owner.loading
 * as the phase flag. The view blinks only if something posts this repeatedly, since it never
 * reposts itself.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class PrimaryBlinkRunnable implements Runnable {
    final Audio102455 owner;

    PrimaryBlinkRunnable(Audio102455 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.currentTimeView != null) {
            if (owner.loading) {
                owner.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                owner.currentTimeView.setVisibility(View.INVISIBLE);
            }
            // Flipped after each run, so a visible pass is always followed by an invisible one.
            // Nothing happens while the view is null.
            owner.loading = !owner.loading;
        }
    }
}

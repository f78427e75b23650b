/*
 * Each run flips the owner's current-time view between visible and invisible, so posting it
 * repeatedly makes the time blink; while that view is null, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class CursorBlinkRunnable implements Runnable {
    private final Audio92866 owner;

    CursorBlinkRunnable(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.timeCurrent != null) {
            if (owner.blinkVisible) {
                owner.timeCurrent.setVisibility(View.VISIBLE);
            } else {
                owner.timeCurrent.setVisibility(View.INVISIBLE);
            }
            owner.blinkVisible = !owner.blinkVisible;
        }
    }
}

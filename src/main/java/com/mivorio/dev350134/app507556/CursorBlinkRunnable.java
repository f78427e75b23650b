package com.mivorio.dev350134.app507556;

import android.view.View;

final class CursorBlinkRunnable implements Runnable {
    private final Audio93300 owner;

    CursorBlinkRunnable(final Audio93300 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each run flips visibility once; a caller has to repost it to keep blinking.
        if (owner.blinkView != null) {
            if (owner.blinkVisible) {
                owner.blinkView.setVisibility(View.VISIBLE);
            } else {
                owner.blinkView.setVisibility(View.INVISIBLE);
            }
            // The flag is toggled after use, so the next run shows the opposite state.
            owner.blinkVisible = !owner.blinkVisible;
        }
    }
}

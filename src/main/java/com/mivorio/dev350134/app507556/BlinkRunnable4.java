package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Flips the blink view on each run; the caller must post it again to keep blinking.
 */
final class BlinkRunnable4 implements Runnable {

    final AudioPlayerActivity activity;

    BlinkRunnable4(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if ( activity.blinkView != null ) {
            if ( activity.blinkVisible ) {
                activity.blinkView.setVisibility( View.VISIBLE );
            }
            else {
                activity.blinkView.setVisibility( View.INVISIBLE );
            }
            // Toggled after applying, so the next run shows the other state.
            activity.blinkVisible = ! activity.blinkVisible;
        }
    }
}

package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips the view between visible and invisible, so repeated posting makes it blink; it
 * does nothing without a view.
 */
final class BlinkRunnable15 implements Runnable {

    final PlayerActivityB audio;

    BlinkRunnable15(PlayerActivityB playeractivityb) {
        audio = playeractivityb;
    }

    public final void run() {
        if(audio.blinkView != null) {
            if(audio.blinkVisible)
                audio.blinkView.setVisibility(View.VISIBLE);
            else
                audio.blinkView.setVisibility(View.INVISIBLE);
            audio.blinkVisible = !audio.blinkVisible;
        }
    }
}

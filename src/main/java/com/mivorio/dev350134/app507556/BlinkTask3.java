package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips the view's visibility, so posting it again and again makes it blink.
 */
final class BlinkTask3 implements Runnable {
    final Audio95155 audio;

    BlinkTask3(Audio95155 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.blinkView != null) {
            if (audio.blinkVisible) {
                audio.blinkView.setVisibility(View.VISIBLE);
            } else {
                audio.blinkView.setVisibility(View.INVISIBLE);
            }

            // The flag is inverted after it is applied, so the next run shows the other state.
            audio.blinkVisible = !audio.blinkVisible;
        }
    }
}

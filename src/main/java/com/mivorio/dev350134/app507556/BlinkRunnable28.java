package com.mivorio.dev350134.app507556;

/**
 * Toggles blinkView on each run and never reposts itself.
 */
final class BlinkRunnable28 implements Runnable {
    final PlayerActivity audio;

    BlinkRunnable28(PlayerActivity audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        if (audio.blinkView != null) {
            if (audio.blinkOn) {
                // 0 is VISIBLE and 4 is INVISIBLE, so the view keeps its layout space.
                audio.blinkView.setVisibility(0);
            }
            else {
                audio.blinkView.setVisibility(4);
            }
            audio.blinkOn = !audio.blinkOn;
        }
    }
}

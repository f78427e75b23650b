package com.mivorio.dev350134.app507556;

/**
 * Each run flips the view between visible and invisible; repeated posting makes it blink.
 */
final class BlinkRunnable24 implements Runnable {
    final AudioActivity2 audio;

    BlinkRunnable24(AudioActivity2 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (this.audio.blinkView != null) {
            if (this.audio.blinkVisible) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the layout space.
                this.audio.blinkView.setVisibility(0);
            } else {
                this.audio.blinkView.setVisibility(4);
            }
            this.audio.blinkVisible = !this.audio.blinkVisible;
        }
    }
}

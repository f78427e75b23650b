/*
 * Each run toggles the current-time view between visible and invisible and then flips
 * blinkVisible. It does nothing while timeCurrent is null.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable24 implements Runnable {
    final Audio92866 audio;

    BlinkRunnable24(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (this.audio.timeCurrent != null) {
            if (this.audio.blinkVisible) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden label keeps its layout
                // space.
                this.audio.timeCurrent.setVisibility(0);
            } else {
                this.audio.timeCurrent.setVisibility(4);
            }
            this.audio.blinkVisible = !this.audio.blinkVisible;
        }
    }
}

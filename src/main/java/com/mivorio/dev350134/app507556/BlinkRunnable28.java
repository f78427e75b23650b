/*
 * Makes audio.timeCurrentView blink: each run shows it (visibility 0) when audio.pendingRefresh is
 * true and hides it (4) otherwise, then flips the flag; with a null view the flag is left
 * unchanged.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable28 implements Runnable {
    final Audio95899 audio;

    BlinkRunnable28(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        if (audio.timeCurrentView != null) {
            if (audio.pendingRefresh) {
                audio.timeCurrentView.setVisibility(0);
            }
            else {
                audio.timeCurrentView.setVisibility(4);
            }
            audio.pendingRefresh = !audio.pendingRefresh;
        }
    }
}

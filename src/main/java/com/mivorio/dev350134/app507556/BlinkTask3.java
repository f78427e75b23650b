/*
 * Blinks the current-time view: each run shows or hides it by the pendingScroll flag and then
 * inverts the flag, and it does nothing while the view is null.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkTask3 implements Runnable {
    final Audio137057 audio;

    BlinkTask3(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.currentTimeView != null) {
            if (audio.pendingScroll) {
                audio.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                audio.currentTimeView.setVisibility(View.INVISIBLE);
            }

            audio.pendingScroll = !audio.pendingScroll;
        }
    }
}

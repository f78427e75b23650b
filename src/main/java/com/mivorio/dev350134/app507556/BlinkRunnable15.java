/*
 * Each run flips the current-time label between visible and invisible and tracks the phase in the
 * activity's hidden flag, so repeated runs make it blink.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable15 implements Runnable {

    final Audio98723 audio;

    BlinkRunnable15(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void run() {
        // While the view is absent nothing changes, and hidden keeps its value.
        if(audio.currentTimeView != null) {
            if(audio.hidden)
                audio.currentTimeView.setVisibility(View.VISIBLE);
            else
                audio.currentTimeView.setVisibility(View.INVISIBLE);
            audio.hidden = !audio.hidden;
        }
    }
}

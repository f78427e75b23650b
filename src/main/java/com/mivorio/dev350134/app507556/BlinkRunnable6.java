/*
 * Makes the current-time view of Audio137057 blink by flipping its visibility on each run.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable6 implements Runnable {
    final Audio137057 activity;

    BlinkRunnable6(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        boolean z = true;
        if (this.activity.currentTimeView != null) {
            // pendingScroll acts as the blink phase here. It chooses VISIBLE or INVISIBLE for this
            // run and is then inverted, so repeated runs alternate. A null currentTimeView skips
            // the whole step.
            if (this.activity.pendingScroll) {
                this.activity.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                this.activity.currentTimeView.setVisibility(View.INVISIBLE);
            }
            Audio137057 audio = this.activity;
            if (this.activity.pendingScroll) {
                z = false;
            }
            audio.pendingScroll = z;
        }
    }
}

/*
 * Toggles the current-time view between visible and invisible on each run by flipping the
 * activity's shared pendingRefresh flag, so repeated runs make it blink; a null view is skipped.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable7 implements Runnable {

    final Audio95899 audio;

    BlinkRunnable7(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.timeCurrentView != null) {
            if (audio.pendingRefresh) {
                audio.timeCurrentView.setVisibility(View.VISIBLE);
            } else {
                audio.timeCurrentView.setVisibility(View.INVISIBLE);
            }
            audio.pendingRefresh = !audio.pendingRefresh;
        }
    }
}

package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run shows or hides the controls by the current flag, then flips the flag for the next run.
 */
final class ControlVisibilityToggler implements Runnable {
    final Audio107513 audio;

    ControlVisibilityToggler(Audio107513 audio107513) {
        this.audio = audio107513;
    }

    @Override
	public final void run() {
        if (this.audio.controlsView != null) {
            if (this.audio.controlsVisible) {
                this.audio.controlsView.setVisibility(View.VISIBLE);
            } else {
                this.audio.controlsView.setVisibility(View.INVISIBLE);
            }
            // The flag is inverted after use, so it holds the state the next run will apply.
            boolean bl = !this.audio.controlsVisible;
            this.audio.controlsVisible = bl;
        }
    }
}

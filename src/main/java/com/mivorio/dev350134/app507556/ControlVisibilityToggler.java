/*
 * Each run shows currentTimeView when testMode is true and makes it INVISIBLE, keeping its layout
 * space, when false, then flips testMode, so repeated runs alternate. While the view is null
 * nothing changes.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class ControlVisibilityToggler implements Runnable {
    final Audio132631 audio;

    ControlVisibilityToggler(Audio132631 audio107513) {
        this.audio = audio107513;
    }

    @Override
	public final void run() {
        if (this.audio.currentTimeView != null) {
            if (this.audio.testMode) {
                this.audio.currentTimeView.setVisibility(View.VISIBLE);
            } else {
                this.audio.currentTimeView.setVisibility(View.INVISIBLE);
            }
            boolean bl = !this.audio.testMode;
            this.audio.testMode = bl;
        }
    }
}

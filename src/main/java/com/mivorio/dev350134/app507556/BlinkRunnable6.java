package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable6 implements Runnable {
    final Audio95159 activity;

    BlinkRunnable6(Audio95159 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        boolean z = true;
        if (this.activity.blinkView != null) {
            if (this.activity.blinkVisible) {
                this.activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                this.activity.blinkView.setVisibility(View.INVISIBLE);
            }
            Audio95159 audio = this.activity;
            if (this.activity.blinkVisible) {
                z = false;
            }
            audio.blinkVisible = z;
        }
    }
}

package com.mivorio.dev350134.app507556;

import android.view.View;

final class AltBlinkRunnable2 implements Runnable {
    final Audio95365 activity;

    AltBlinkRunnable2(Audio95365 audio) {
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
            Audio95365 audio = this.activity;
            if (this.activity.blinkVisible) {
                z = false;
            }
            audio.blinkVisible = z;
        }
    }
}

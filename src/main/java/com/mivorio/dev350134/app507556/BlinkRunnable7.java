package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable7 implements Runnable {

    final Audio95398 audio;

    BlinkRunnable7(Audio95398 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.blinkView != null) {
            if (audio.blinkVisible) {
                audio.blinkView.setVisibility(View.VISIBLE);
            } else {
                audio.blinkView.setVisibility(View.INVISIBLE);
            }
            audio.blinkVisible = !audio.blinkVisible;
        }
    }
}

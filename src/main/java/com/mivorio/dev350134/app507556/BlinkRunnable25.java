package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Toggles the visibility of the blinking indicator
 */
final class BlinkRunnable25 implements Runnable {
  final Audio76134 audio;

  BlinkRunnable25(Audio76134 audio) {
    this.audio = audio;
  }

  /**
   * Each call flips blinkOn, so posting it repeatedly alternates the view between visible and
   * invisible.
   */
  public final void run() {
    if (audio.blinkView != null) {
      if (audio.blinkOn) {
        audio.blinkView.setVisibility(View.VISIBLE);
      }
      else {
        audio.blinkView.setVisibility(View.INVISIBLE);
      }
      audio.blinkOn = !audio.blinkOn;
    }
  }
}

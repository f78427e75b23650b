/*
 * Each run makes the activity's current-time view visible or invisible, alternating between runs.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Toggles the visibility of the blinking indicator
 */
final class BlinkRunnable25 implements Runnable {
  final Audio95899 audio;

  BlinkRunnable25(Audio95899 audio) {
    this.audio = audio;
  }

  public final void run() {
    if (audio.timeCurrentView != null) {
      if (audio.pendingRefresh) {
        audio.timeCurrentView.setVisibility(View.VISIBLE);
      }
      else {
        audio.timeCurrentView.setVisibility(View.INVISIBLE);
      }
      // pendingRefresh picks the visibility and is then inverted, so runs go visible, invisible,
      // visible; with no time view the flag is left untouched.
      audio.pendingRefresh = !audio.pendingRefresh;
    }
  }
}

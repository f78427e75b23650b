/*
 * Each run copies the service position into seekBar and the time text, then posts positionRunnable
 * again one second later while the service is playing, so the cycle ends once playback stops.
 */
package com.mivorio.dev350134.app507556;

/**
 * Periodically updates the playback progress bar and text
 */
final class PlaybackProgressUpdater implements Runnable {
  final Audio76131 audio;

  PlaybackProgressUpdater(Audio76131 audio) {
    this.audio = audio;
  }

  public final void run() {
    if (audio.audioService != null) {
      if (audio.seekBar != null) {
        final int position = audio.audioService.getPosition();
        // -1 means no position is available
        if (position != -1) {
          audio.seekBar.setProgress(position);
          audio.setCurrentTime(TimeFormatter.format(position));
        }
        else {
          // A position of -1 still goes to setProgress; only the text falls back to 0:00.
          audio.seekBar.setProgress(position);
          audio.setCurrentTime("0:00");
        }
        if (audio.audioService.isPlaying()) {
          audio.seekBar.postDelayed(audio.positionRunnable, 1000L);
        }
      }
      else {
        // With no seek bar yet, updateSeekBar is called instead and nothing is posted again.
        audio.updateSeekBar();
      }
    }
  }
}

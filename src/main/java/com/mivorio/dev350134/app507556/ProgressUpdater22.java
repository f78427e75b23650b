package com.mivorio.dev350134.app507556;

/**
 * Refreshes the seek bar and position text, rescheduling itself every 1000 ms while playing.
 */
final class ProgressUpdater22 implements Runnable {
    final Audio107514 audio;

    ProgressUpdater22(Audio107514 audio107514) {
        this.audio = audio107514;
    }

    @Override
	public final void run() {
        if (this.audio.service != null) {
            if (this.audio.seekBar != null) {
                int position = this.audio.service.getPosition();
                // A position of -1 still goes to setProgress, but the text falls back to "0:00".
                if (position != -1) {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setPositionText(Audio107514.formatSeconds(position));
                } else {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setPositionText("0:00");
                }
                // Rescheduling stops once playback stops, so a later start must post this runnable
                // again.
                if (this.audio.service.isPlaying()) {
                    this.audio.seekBar.postDelayed(this.audio.progressRunnable, 1000L);
                }
            } else {
                Audio107514.dumpServiceIds();
            }
        }
    }
}

/*
 * Copies the service position into the seek bar and the current-time text. It reposts
 * audio.seekUpdater after 1000 ms while the service reports playing, so updates stop with
 * playback. A position of -1 still goes to the bar, but the text shows "0:00". Without a seek bar
 * it calls updateSeekBar, and without a service it does nothing.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdater3 implements Runnable {
    final Audio132631 audio;

    ProgressUpdater3(Audio132631 audio107513) {
        this.audio = audio107513;
    }

    @Override
	public final void run() {
        if (this.audio.audioService != null) {
            if (this.audio.seekBar != null) {
                int position = this.audio.audioService.getPosition();
                if (position != -1) {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setCurrentTime(TimeFormatter.format(position));
                } else {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setCurrentTime("0:00");
                }
                if (this.audio.audioService.isPlaying()) {
                    this.audio.seekBar.postDelayed(this.audio.seekUpdater, 1000L);
                }
            } else {
                this.audio.updateSeekBar();
            }
        }
    }
}

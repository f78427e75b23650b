/*
 * Copies the playback position to the seek bar and the current-time label. While playing, it
 * reposts progressRunnable on the seek bar after 1000 ms, so the loop runs once a second and stops
 * when playback stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdater4 implements Runnable {
    final Audio92866 audio;

    ProgressUpdater4(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (this.audio.audioService != null) {
            if (this.audio.seekBar != null) {
                int position = this.audio.audioService.getPosition();
                // -1 means no position: the bar still gets -1, and the label shows 0:00 instead of
                // a formatted time.
                if (position != -1) {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setCurrentTime(TimeFormatter.format(position));
                } else {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setCurrentTime("0:00");
                }
                if (this.audio.audioService.isPlaying()) {
                    this.audio.seekBar.postDelayed(this.audio.progressRunnable, 1000);
                }
                return;
            }
            // With no seek bar it calls refreshSeekBar instead and does not reschedule itself.
            this.audio.refreshSeekBar();
        }
    }
}

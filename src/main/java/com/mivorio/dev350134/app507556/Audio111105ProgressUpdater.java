/*
 * Moves the seek bar and time label to the service's playback position and reposts seekUpdater
 * after 1000 ms while the service is playing; when it is not playing, no repost happens.
 */
package com.mivorio.dev350134.app507556;

final class Audio111105ProgressUpdater implements Runnable {
    final Audio132631 activity;

    Audio111105ProgressUpdater(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.seekBar != null) {
                int position = this.activity.audioService.getPosition();
                // A position of -1 still goes to the seek bar, but the label reads 0:00.
                if (position != -1) {
                    this.activity.seekBar.setProgress(position);
                    this.activity.setCurrentTime(TimeFormatter.format(position));
                } else {
                    this.activity.seekBar.setProgress(position);
                    this.activity.setCurrentTime("0:00");
                }
                if (this.activity.audioService.isPlaying()) {
                    this.activity.seekBar.postDelayed(this.activity.seekUpdater, 1000);
                }
            }
        }
    }
}

/*
 * Copies the bound player's position into Audio137057's seek bar and time label, and reposts
 * itself each second while playback continues.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable8 implements Runnable {
    final Audio137057 activity;

    ProgressUpdateRunnable8(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.seekBar != null) {
                int i = this.activity.audioService.getPosition();
                // A position of -1 shows 0:00 instead of a formatted time.
                if (i != -1) {
                    this.activity.seekBar.setProgress(i);
                    this.activity.setCurrentTime(TimeFormatter.format(i));
                } else {
                    this.activity.seekBar.setProgress(i);
                    this.activity.setCurrentTime("0:00");
                }
                // Because it reposts only while playing, the loop stops on pause or stop, and
                // progressUpdater must be posted again to restart it.
                if (this.activity.audioService.isPlaying()) {
                    this.activity.seekBar.postDelayed(this.activity.progressUpdater, 1000L);
                }
            } else {
                // With no seek bar yet, updateSeekBar is called and nothing is reposted.
                this.activity.updateSeekBar();
            }
        }
    }
}

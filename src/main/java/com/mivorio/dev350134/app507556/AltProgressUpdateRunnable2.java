/*
 * Copies the bound player's position into the seek bar and time label, and reposts itself every
 * second while playback continues.
 */
package com.mivorio.dev350134.app507556;

final class AltProgressUpdateRunnable2 implements Runnable {
    final Audio92866 activity;

    AltProgressUpdateRunnable2(Audio92866 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.seekBar != null) {
                int i = this.activity.audioService.getPosition();
                // A position of -1 shows 0:00 instead of being formatted.
                if (i != -1) {
                    this.activity.seekBar.setProgress(i);
                    this.activity.setCurrentTime(TimeFormatter.format(i));
                } else {
                    this.activity.seekBar.setProgress(i);
                    this.activity.setCurrentTime("0:00");
                }
                // Reposting only while playing ends the loop on pause or stop; progressRunnable
                // must be posted again to restart it.
                if (this.activity.audioService.isPlaying()) {
                    this.activity.seekBar.postDelayed(this.activity.progressRunnable, 1000L);
                }
            } else {
                // Without a seek bar, refreshSeekBar is called instead and nothing is reposted.
                this.activity.refreshSeekBar();
            }
        }
    }
}

/*
 * Seek bar ticker: reads the service position in milliseconds, puts it on the seek bar and the
 * current-time text, and posts the activity's seekBarUpdater again after 1000 ms while the service
 * plays.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableB3 implements Runnable {
    final Audio96528 activity;

    ProgressUpdateRunnableB3(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.seekBar != null) {
                int ms = this.activity.audioService.getPosition();
                // A position of -1 shows 0:00 instead of a formatted time.
                if (ms != -1) {
                    this.activity.seekBar.setProgress(ms);
                    this.activity.setCurrentTime(Audio96528.formatPosition(ms));
                } else {
                    this.activity.seekBar.setProgress(ms);
                    this.activity.setCurrentTime("0:00");
                }
                // When playback is not running, nothing is posted again and the ticker stops until
                // something posts it anew.
                if (this.activity.audioService.isPlaying()) {
                    this.activity.seekBar.postDelayed(this.activity.seekBarUpdater, 1000);
                    return;
                }
                return;
            }
            // With no seek bar yet, updateSeekBar is called instead and no repost happens.
            this.activity.updateSeekBar();
        }
    }
}

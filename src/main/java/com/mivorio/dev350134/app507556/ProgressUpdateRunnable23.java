/*
 * Syncs the seek bar and current-time label to the service's position. While the service is
 * playing, it posts progressRunnable again after 1000 ms, so the loop ends when playback stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable23 implements Runnable {
    final Audio92866 activity;

    ProgressUpdateRunnable23(Audio92866 activity) {
        this.activity = activity;
    }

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
                // Keep updating once a second while playing
                if (this.activity.audioService.isPlaying())
                    this.activity.seekBar.postDelayed(this.activity.progressRunnable, 1000L);
            } else {
                // Lacking a seek bar, it calls refreshSeekBar and does not reschedule.
                this.activity.refreshSeekBar();
            }
        }
    }
}

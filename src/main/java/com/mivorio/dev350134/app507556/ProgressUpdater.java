/*
 * Updates the seek bar and time label from the service position once, then posts progressRunnable
 * again after 1000 ms while the service is playing. When playback stops no repost is made, and the
 * updates end until something posts it again.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdater implements Runnable {
    final Audio100317 activity;

    ProgressUpdater(Audio100317 activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.seekBar != null) {
                int progress = activity.audioService.getCurrentPosition();
                // A position of -1 still goes to the bar, but the label shows "0:00" rather than a
                // formatted -1.
                if (progress != -1) {
                    activity.seekBar.setProgress(progress);
                    activity.setCurrentTime(Audio100317.formatTime(progress));
                } else {
                    activity.seekBar.setProgress(progress);
                    activity.setCurrentTime("0:00");
                }

                if (activity.audioService.isPlaying()) {
                    activity.seekBar.postDelayed(activity.progressRunnable, 1000L);
                }
            } else {
                // With no seek bar, updateSeekBar is called instead and nothing is reposted.
                this.activity.updateSeekBar();
            }
        }
    }
}

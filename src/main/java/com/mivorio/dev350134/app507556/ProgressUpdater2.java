/*
 * Refreshes the seek bar and time label of an Audio102380 activity from the service position, and
 * posts seekUpdateRunnable again 1000 ms later while the service is playing. Once playback stops,
 * the updates end until it is posted again.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdater2 implements Runnable {
    final Audio102380 activity;

    ProgressUpdater2(Audio102380 activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.seekBar != null) {
                int progress = activity.audioService.getCurrentPosition();
                // For -1 the bar still receives -1, but the label falls back to "0:00".
                if (progress != -1) {
                    activity.seekBar.setProgress(progress);
                    activity.setCurrentTimeText(TimeFormatter.format(progress));
                } else {
                    activity.seekBar.setProgress(progress);
                    activity.setCurrentTimeText("0:00");
                }

                if (activity.audioService.isPlaying()) {
                    activity.seekBar.postDelayed(activity.seekUpdateRunnable, 1000L);
                }
            } else {
                // Without a seek bar only updateSeekBar runs, and no further update is posted.
                this.activity.updateSeekBar();
            }
        }
    }
}

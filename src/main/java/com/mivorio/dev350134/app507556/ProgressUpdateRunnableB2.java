/*
 * Refreshes the seek bar and time label from the service's position once per run, and schedules
 * the next run one second later only while playing. With no seek bar, it delegates to
 * updateSeekBar.
 */
package com.mivorio.dev350134.app507556;

// Runnable that periodically refreshes the progress indicator
final class ProgressUpdateRunnableB2 implements Runnable {
    final Audio132631 activity;

    ProgressUpdateRunnableB2(final Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.audioService != null) {
            if (activity.seekBar != null) {
                final int position = activity.audioService.getPosition();
                // A position of -1 gets the label 0:00, while the bar still receives -1.
                if (position != -1) {
                    activity.seekBar.setProgress(position);
                    activity.setCurrentTime(TimeFormatter.format(position));
                } else {
                    activity.seekBar.setProgress(position);
                    activity.setCurrentTime("0:00");
                }
                if (activity.audioService.isPlaying()) {
                    // The repost uses the activity's seekUpdater field, so the loop keeps going
                    // only through that field; once playback stops, no further run is queued.
                    activity.seekBar.postDelayed(activity.seekUpdater, 1000);
                }
            } else {
                activity.updateSeekBar();
            }
        }
    }
}

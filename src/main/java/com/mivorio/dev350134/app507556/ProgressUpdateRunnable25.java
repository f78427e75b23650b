/*
 * Copies the audio service's position to the seek bar and time label. While the service is
 * playing, it reposts the activity's progressUpdater after 1000 ms so the refresh repeats about
 * once a second. The cycle ends when playback stops or no service is bound.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable25 implements Runnable {
    final Audio137057 activity;

    ProgressUpdateRunnable25(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.audioService != null) {
            if (activity.seekBar != null) {
                int currentPosition = activity.audioService.getPosition();
                // A position of -1 still goes to the bar as -1, but the label shows 0:00 instead
                // of formatting it.
                if (currentPosition != -1) {
                    activity.seekBar.setProgress(currentPosition);
                    activity.setCurrentTime(TimeFormatter.format(currentPosition));
                } else {
                    activity.seekBar.setProgress(currentPosition);
                    activity.setCurrentTime("0:00");
                }
                if (activity.audioService.isPlaying()) {
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
                }
            } else {
                // With no seek bar yet, updateSeekBar is called and nothing is rescheduled from
                // here.
                activity.updateSeekBar();
            }
        }
    }
}

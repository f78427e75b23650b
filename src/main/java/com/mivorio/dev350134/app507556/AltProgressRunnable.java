/*
 * Copies the AudioService position into the seek bar and the current-time text. While playing, it
 * reposts itself after 1000 ms, so the bar ticks once a second until playback stops.
 */
package com.mivorio.dev350134.app507556;

final class AltProgressRunnable implements Runnable {

    final Audio137057 activity;

    AltProgressRunnable(Audio137057 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void run() {
        if(activity.audioService != null)
        {
            if(activity.seekBar != null)
            {
                int i = activity.audioService.getPosition();
                // A position of -1 is still passed to setProgress, but the time text falls back to
                // 0:00 instead of being formatted.
                if(i != -1)
                {
                    activity.seekBar.setProgress(i);
                    activity.setCurrentTime(TimeFormatter.format(i));
                } else
                {
                    activity.seekBar.setProgress(i);
                    activity.setCurrentTime("0:00");
                }
                if(activity.audioService.isPlaying())
                {
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
                }
            } else
            {
                // With no seek bar yet, this defers to updateSeekBar and does not reschedule
                // itself.
                activity.updateSeekBar();
            }
        }
    }
}

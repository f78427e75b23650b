/*
 * Copies the AudioService position into the seek bar and the time text. While playing, it reposts
 * itself after 1000 ms, so the display updates once a second until playback stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressRunnable implements Runnable {

    final Audio95899 activity;

    ProgressRunnable(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void run() {
        if(activity.audioService != null)
        {
            if(activity.seekBar != null)
            {
                int i = activity.audioService.getPosition();
                // A position of -1 still goes to setProgress, but the time text shows 0:00 instead
                // of a formatted value.
                if(i != -1)
                {
                    activity.seekBar.setProgress(i);
                    activity.setTimeCurrentText(TimeFormatter.format(i));
                } else
                {
                    activity.seekBar.setProgress(i);
                    activity.setTimeCurrentText("0:00");
                }
                if(activity.audioService.isPlaying())
                {
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
                }
            } else
            {
                // Without a seek bar, this falls back to updateSeekBar and does not schedule
                // another run.
                activity.updateSeekBar();
            }
        }
    }
}

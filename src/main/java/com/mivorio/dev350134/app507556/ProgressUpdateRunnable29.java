/*
 * Moves the seek bar and the current-time text to the service's playback position. While playing,
 * it reposts the activity's seekUpdater one second later, so updates repeat only during playback.
 * If there is no seek bar, it calls updateSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable29
        implements Runnable
{
    final Audio132631 activity;

    // constructor
    ProgressUpdateRunnable29(final Audio132631 activity)
    {
        this.activity = activity;
        return;
    }

    // public: inherited methods
    @Override
    public void run()
    {
        if(this.activity.audioService != null) {
            if(this.activity.seekBar != null) {
                int position = this.activity.audioService.getPosition();
                // A position of -1 is still passed to the seek bar, but the text shows 0:00 rather
                // than a formatted -1.
                if(position != -1) {
                    this.activity.seekBar.setProgress(position);
                    this.activity.setCurrentTime(TimeFormatter.format(position));
                } else {
                    this.activity.seekBar.setProgress(position);
                    this.activity.setCurrentTime("0:00");
                }
                if(this.activity.audioService.isPlaying())
                    this.activity.seekBar.postDelayed(this.activity.seekUpdater, 1000L);
            } else {
                this.activity.updateSeekBar();
            }
        }
    }
}

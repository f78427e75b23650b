/*
 * Copies the player position into the seek bar and the current-time text. While playing, it posts
 * seekUpdater back on the seek bar one second later, which forms a polling loop. Once playback
 * stops, nothing more is posted and the loop ends.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressUpdateTask3 implements Runnable {
    final Audio132631 activity;

    ProgressUpdateTask3(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Update UI via AudioService
        AudioService service = this.activity.audioService;
        if (service != null) {
            SeekBar seekBar = this.activity.seekBar;
            if (seekBar != null) {
                int time = this.activity.audioService.getPosition();
                // A position of -1 is shown as 0:00, but the seek bar is still set to -1.
                if (time != -1) {
                    this.activity.seekBar.setProgress(time);
                    this.activity.setCurrentTime(TimeFormatter.format(time));
                } else {
                    this.activity.seekBar.setProgress(time);
                    this.activity.setCurrentTime("0:00");
                }
                
                if (this.activity.audioService.isPlaying()) {
                    this.activity.seekBar.postDelayed(this.activity.seekUpdater, 1000L); // every 1 second
                }               
            } else {
                // If there is no seek bar yet, this defers to updateSeekBar and schedules nothing
                // itself.
                this.activity.updateSeekBar();
            }
        }
    }
}

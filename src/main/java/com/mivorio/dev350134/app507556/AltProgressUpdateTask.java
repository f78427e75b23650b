/*
 * Copies the player position from the audio service into the seek bar and the current-time text.
 * While the player is playing, it posts mSeekUpdater back on the seek bar one second later, which
 * forms a polling loop. Once the player stops playing, nothing more is posted and the loop ends.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/** Gets update on currently playing track and refreshes the UI. */
final class AltProgressUpdateTask implements Runnable {
    final Audio132688 activity;

    AltProgressUpdateTask(Audio132688 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Update UI via AudioService
        AudioService service = this.activity.mAudioService;
        if (service != null) {
            SeekBar seekBar = this.activity.mSeekBar;
            if (seekBar != null) {
                int time = this.activity.mAudioService.getPosition();
                // A position of -1 is shown as 0:00, but the seek bar itself is still set to -1.
                if (time != -1) {
                    this.activity.mSeekBar.setProgress(time);
                    this.activity.setCurrentTimeText(TimeFormatter.format(time));
                } else {
                    this.activity.mSeekBar.setProgress(time);
                    this.activity.setCurrentTimeText("0:00");
                }
                
                if (this.activity.mAudioService.isPlaying()) {
                    this.activity.mSeekBar.postDelayed(this.activity.mSeekUpdater, 1000L); // every 1 second
                }               
            } else {
                // If there is no seek bar yet, this defers to updateSeekBar and schedules nothing
                // itself.
                this.activity.updateSeekBar();
            }
        }
    }
}

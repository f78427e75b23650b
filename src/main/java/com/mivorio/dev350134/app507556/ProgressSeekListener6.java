/*
 * Handles user drags on the seek bar of an Audio100317 activity. A drag needs a bound service. It
 * seeks the service only while isPlaylistPlaying() holds, yet always updates the time label to the
 * dragged position.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener6 implements SeekBar.OnSeekBarChangeListener {
    final Audio100317 activity;

    public ProgressSeekListener6(Audio100317 activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Code-driven setProgress calls come with fromUser false and are ignored, so updating the
        // bar never seeks.
        if ((fromUser) && (this.activity.audioService != null)) {
            if (this.activity.isPlaylistPlaying()) {
                this.activity.audioService.seekTo(progress);
            }
            this.activity.setCurrentTime(Audio100317.formatTime(progress));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Handles user drags on the seek bar of an Audio102380 activity. A drag needs a bound service. The
 * service seeks only while it plays this activity's playlist, but the time label always shows the
 * dragged position.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener22 implements SeekBar.OnSeekBarChangeListener {
    final Audio102380 activity;

    public ProgressSeekListener22(Audio102380 activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made by the code arrive with fromUser false, so the progress updater
        // never triggers a seek here.
        if ((fromUser) && (this.activity.audioService != null)) {
            if (this.activity.isServicePlayingPlaylist()) {
                this.activity.audioService.seekTo(progress);
            }
            this.activity.setCurrentTimeText(TimeFormatter.format(progress));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

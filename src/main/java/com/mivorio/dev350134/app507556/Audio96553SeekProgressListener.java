/*
 * Reacts only to user drags of the seek bar; programmatic setProgress calls, with fromUser false,
 * are ignored, so position updates never trigger a seek. Nothing happens while no playback service
 * is bound.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class Audio96553SeekProgressListener
implements SeekBar.OnSeekBarChangeListener {
    final Audio96553 activity;

    Audio96553SeekProgressListener(Audio96553 audio) {
        this.activity = audio;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && this.activity.audioService != null) {
            // The time text always follows the thumb, but the service seeks only when the
            // activity's playlist is the one playing.
            if (this.activity.isPlayingPlaylist()) {
                this.activity.audioService.seekTo(progress);
            }
            this.activity.setTimeCurrent(Audio96553.formatTime(progress));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

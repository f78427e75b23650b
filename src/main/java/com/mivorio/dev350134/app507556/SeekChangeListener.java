package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Audio132631's seek bar: a drag seeks the player when it plays this screen's playlist, and the
 * time label follows the drag.
 */
final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    final Audio132631 activity;

    SeekChangeListener(Audio132631 activity) {
        this.activity = activity;
    }

    /**
     * Drag start and end need no handling.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code (fromUser false) is ignored, and with no service bound even the
        // time label stays unchanged.
        if (fromUser && this.activity.audioService != null) {
            if (this.activity.isPlayingThisPlaylist()) {
                this.activity.audioService.seekTo(progress);
            }
            this.activity.setCurrentTime(TimeFormatter.format(progress));
        }
    }
}

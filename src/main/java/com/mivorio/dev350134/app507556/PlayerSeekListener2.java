/*
 * Turns seek bar drags on Audio137057 into player seeks and time-label updates.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class PlayerSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final Audio137057 activity;

    PlayerSeekListener2(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only user drags act here. Progress set by code, as in the periodic updater, reports
        // fromUser false and is ignored, which avoids seeking the player to its own position.
        if (fromUser && (this.activity.audioService != null)) {
            if (this.activity.isPlayingPlaylist()) {
                // The player is seeked only while it plays this screen's playlist, yet the time
                // label follows the drag in every case.
                this.activity.audioService.seekTo(i);
            }
            this.activity.setCurrentTime(TimeFormatter.format(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

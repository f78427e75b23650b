/*
 * Turns seek bar drags on Audio92866 into player seeks and time-label updates.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AltPlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Audio92866 activity;

    AltPlayerSeekListener(Audio92866 audio) {
        this.activity = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only user drags act here. Progress set by code, such as the periodic updater, reports
        // fromUser false and is ignored, so the player is not seeked to where it already is.
        if (fromUser && (this.activity.audioService != null)) {
            if (this.activity.isPlayingThisPlaylist()) {
                // The player is seeked only while it plays this screen's playlist, but the time
                // label follows the drag either way.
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

/*
 * Handles user drags on the playback seek bar. The time label always follows the drag, but the
 * service seeks only when it is playing this activity's playlist.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener13 implements SeekBar.OnSeekBarChangeListener {
    final Audio92866 audio;

    SeekBarListener13(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as ProgressUpdater4 setting progress, arrive with fromUser
        // false and are ignored.
        if (fromUser && this.audio.audioService != null) {
            if (this.audio.isPlayingThisPlaylist()) {
                this.audio.audioService.seekTo(progress);
            }
            this.audio.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

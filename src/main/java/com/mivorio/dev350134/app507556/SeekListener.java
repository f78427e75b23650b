/*
 * Handles only user-driven seek bar changes in the second activity, and only once a player service
 * is bound.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final Audio137057 owner;

    SeekListener(Audio137057 owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && owner.audioService != null) {
            // The player seeks only when the owner is playing its own playlist. The time label
            // still follows the thumb, so dragging always previews the target time.
            if (owner.isPlayingPlaylist()) {
                owner.audioService.seekTo(progress);
            }
            owner.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

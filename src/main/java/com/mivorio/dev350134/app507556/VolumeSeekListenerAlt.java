/*
 * Reacts only to user-made seek bar changes while a service is bound: it seeks the service when
 * the owner is playing this playlist, and in either case shows the new value as the current time.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class VolumeSeekListenerAlt implements SeekBar.OnSeekBarChangeListener {
    private final Audio92866 owner;

    VolumeSeekListenerAlt(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser && owner.audioService != null) {
            if (owner.isPlayingThisPlaylist()) {
                owner.audioService.seekTo(progress);
            }

            owner.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}

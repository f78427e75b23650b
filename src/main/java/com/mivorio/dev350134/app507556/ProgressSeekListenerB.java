package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Handles user drags on the seek bar: it seeks only when this playlist is the one playing, and
 * always shows the dragged time.
 */
final class ProgressSeekListenerB implements SeekBar.OnSeekBarChangeListener {
    final Audio132631 activity;

    ProgressSeekListenerB(final Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code report fromUser as false and are skipped, which keeps the ticker's
        // own setProgress calls from seeking.
        if (fromUser && activity.audioService != null) {
            if (activity.isPlayingThisPlaylist()) {
                activity.audioService.seekTo(progress);
            }
            // The label updates on every drag, even when the service plays a different playlist
            // and no seek is made.
            activity.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing specific to do here
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing specific to do here
    }
}

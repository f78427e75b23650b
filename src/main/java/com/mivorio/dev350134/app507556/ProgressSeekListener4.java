/*
 * Responds only to user drags. It seeks the service when the service plays this activity's
 * playlist, and always updates the time label from the bar value, so a drag while another playlist
 * plays only moves the label.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

// Handles manual seek bar adjustments
final class ProgressSeekListener4 implements SeekBar.OnSeekBarChangeListener {
    final Audio92866 activity;

    ProgressSeekListener4(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls arrive with fromUser false and are ignored, so the
        // periodic progress update never triggers a seek. With no service bound, drags do nothing.
        if (fromUser && activity.audioService != null) {
            if (activity.isPlayingThisPlaylist()) {
                activity.audioService.seekTo(progress);
            }
            // The progress value is passed to TimeFormatter, so the label follows the thumb even
            // when no seek happens.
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

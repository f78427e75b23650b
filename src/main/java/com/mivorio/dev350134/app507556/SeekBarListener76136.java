/*
 * Reacts only to seek bar changes made by the user. With the player bound, it seeks only when the
 * activity's playlist is the one playing. It updates the time text to the dragged position in
 * either case. Changes made from code, such as progress updates, are ignored, and touch start and
 * stop do nothing.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener76136 implements SeekBar.OnSeekBarChangeListener {
    final Audio92866 activity;
    SeekBarListener76136(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // If sender is user update position
        if (isFromUser) {
            if (activity.audioService != null) {
                // Seek to the new position
                if(activity.isPlayingThisPlaylist()) {
                    activity.audioService.seekTo(progress);
                }

                activity.setCurrentTime(TimeFormatter.format(progress));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}

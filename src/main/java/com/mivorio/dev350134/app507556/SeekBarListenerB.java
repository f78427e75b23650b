/*
 * Handles only user drags on the seek bar: it seeks the service when the service is playing this
 * activity's playlist, and updates the time text in either case.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListenerB implements SeekBar.OnSeekBarChangeListener {
    final Audio96528 activity;

    SeekBarListenerB(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.audioService != null) {
            // When the service plays another playlist, a drag changes only the shown time, not
            // playback.
            if (activity.isServicePlayingPlaylist()) {
                activity.audioService.seekTo(progress);
            }
            activity.setCurrentTime(Audio96528.formatPosition(progress));
        }
    }
}

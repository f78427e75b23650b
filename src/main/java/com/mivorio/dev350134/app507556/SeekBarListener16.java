/*
 * Acts only on user drags of the seek bar. The service seeks only while the activity is playing
 * this playlist, but the time text follows the drag in both cases. Touch start and stop do
 * nothing.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener16
        implements SeekBar.OnSeekBarChangeListener
{
    final Audio132631 activity;

    // constructor
    SeekBarListener16(final Audio132631 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Programmatic setProgress calls, like those from the progress updater, arrive with
        // fromUser false, so they never trigger a seek.
        if(fromUser && this.activity.audioService != null) {
            if(this.activity.isPlayingThisPlaylist())
                this.activity.audioService.seekTo(progress);
            this.activity.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }
}

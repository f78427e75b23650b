/*
 * Turns user drags on the seek bar into seeks on AudioService and updates the current-time text;
 * touch start and stop are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener11 implements SeekBar.OnSeekBarChangeListener {

    final Audio137057 activity;

    SeekBarListener11(Audio137057 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Only user changes get through; programmatic setProgress calls arrive with flag false and
        // are skipped.
        if(flag)
            if(activity.audioService != null) {
                // The time text is updated even when isPlayingPlaylist is false and no seek is
                // made.
                if(activity.isPlayingPlaylist())
                    activity.audioService.seekTo(i);
                activity.setCurrentTime(TimeFormatter.format(i));
            }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}

/*
 * Turns user drags on the seek bar into seeks and time label updates. Changes made from code
 * arrive with fromUser false and are ignored, so the periodic updater moving the bar does not
 * seek.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final Audio137057 activity;

    ProgressChangeListener(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (activity.audioService != null) {
                // The label updates whenever a service is bound, but playback moves only when
                // isPlayingPlaylist holds. For example, a drag to 65000 then only shows
                // TimeFormatter's text for 65000.
                if (activity.isPlayingPlaylist()) {
                    activity.audioService.seekTo(progress);
                }
                activity.setCurrentTime(TimeFormatter.format(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

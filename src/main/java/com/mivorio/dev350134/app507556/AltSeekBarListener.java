/*
 * Turns user drags of the seek bar into seeks. The player seeks only while playback is active, but
 * the time text follows the drag either way.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AltSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Audio132688 activity;

    AltSeekBarListener(Audio132688 activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
        boolean fromUser) {

        // Programmatic setProgress calls from the progress task arrive with fromUser false. They
        // are ignored, so they never loop back into seekTo.
        if (fromUser && this.activity.mAudioService != null) {
            if (this.activity.isPlaybackActive()) {
                this.activity.mAudioService.seekTo(progress);
            }
            this.activity.setCurrentTimeText(TimeFormatter.format(progress));
        }
    }
}

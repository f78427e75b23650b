/*
 * Turns user drags on the seek bar into seeks on the playback service and updates of the time
 * label. Touch start and stop need no handling.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener12 implements SeekBar.OnSeekBarChangeListener {
    final Audio92866 activity;

    SeekBarListener12(Audio92866 activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String str;
        // Progress set from code, as the progress runnables do, has fromUser false and is ignored
        // here. The label follows the thumb even when isPlayingThisPlaylist is false, but the
        // service seeks only for this screen's playlist.
        if (fromUser && this.activity.audioService != null) {
            if (this.activity.isPlayingThisPlaylist())
                this.activity.audioService.seekTo(progress);
            str = TimeFormatter.format(progress);
            this.activity.setCurrentTime(str);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

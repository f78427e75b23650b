/*
 * Turns user drags on the seek bar into seeks on the playback service.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class Audio111105SeekListener implements SeekBar.OnSeekBarChangeListener {
    final Audio132631 activity;

    Audio111105SeekListener(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored. The label follows the drag even when another
        // playlist is playing and no seek happens.
        if (fromUser && this.activity.audioService != null) {
            if (this.activity.isPlayingThisPlaylist()) {
                this.activity.audioService.seekTo(progress);
            }
            this.activity.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar arg0) {
    }
}

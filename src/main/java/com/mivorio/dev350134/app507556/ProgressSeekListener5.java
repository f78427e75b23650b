/*
 * Seeks the player when the user drags the seek bar and keeps the time label in step with the
 * drag.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener5 implements SeekBar.OnSeekBarChangeListener {

    final Audio98723 audio;

    ProgressSeekListener5(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Programmatic updates (flag false), such as setProgress in ProgressUpdateRunnable18, are
        // ignored, so they never trigger a seek.
        if(flag && audio.audioService != null) {
            // Seeking happens only when this playlist is the one playing, but the label follows
            // the drag either way.
            if(audio.isPlayingThisPlaylist())
                audio.audioService.seekTo(i);
            audio.setCurrentTime(TimeFormatter.format(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}

/*
 * Turns user drags of the seek bar into playback seeks; touch start and stop are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final Audio95899 audio;

    SeekBarChangeListener(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, such as those from the progress updater, arrive with
        // fromUser false and are ignored. The seek happens only while this playlist is playing,
        // but the time text follows the thumb either way.
        if(fromUser && audio.audioService != null) {
            if (audio.isPlayingThisPlaylist()) {
                audio.audioService.seekTo(progress);
            }
            audio.setTimeCurrentText(TimeFormatter.format(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

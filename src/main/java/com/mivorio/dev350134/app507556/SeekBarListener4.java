/*
 * Reacts only to user drags, and only while a service is bound. The time label follows the thumb,
 * but the service seeks only when isPlayingPlaylist is true.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener4 implements SeekBar.OnSeekBarChangeListener {
    final Audio137057 audio;

    SeekBarListener4(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && audio.audioService != null) {
            if (audio.isPlayingPlaylist()) {
                audio.audioService.seekTo(progress);
            }

            audio.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

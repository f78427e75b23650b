package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seeks playback only for user drags, so progress set by code is not sent back to the service.
 */
final class SeekBarListener4 implements SeekBar.OnSeekBarChangeListener {
    final Audio95155 audio;

    SeekBarListener4(Audio95155 audio) {
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && audio.audioService != null) {
            // Non-seekable streams do not move, but the time label still follows the thumb.
            if (audio.isSeekable()) {
                audio.audioService.seekTo(progress);
            }

            audio.setTimeText(Audio95155.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

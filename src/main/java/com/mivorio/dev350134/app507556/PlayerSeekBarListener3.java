/*
 * Handles dragging of the Audio96553 seek bar: the service seeks only when this screen's playlist
 * is playing, while the current-time text follows the thumb either way.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class PlayerSeekBarListener3 implements SeekBar.OnSeekBarChangeListener {
    final Audio96553 audio;

    PlayerSeekBarListener3(Audio96553 audio) {
        this.audio = audio;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // b is fromUser, so setProgress calls made by code never cause a seek.
        if (b && audio.audioService != null) {
            if (audio.isPlayingPlaylist()) {
                audio.audioService.seekTo(n);
            }
            audio.setTimeCurrent(Audio96553.formatTime(n));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Reacts only to user drags while a service is bound. The time label always follows the drag, but
 * seekTo is sent only when isPlayingThisPlaylist is true. Dragging while another playlist plays
 * therefore moves only the label. Start and stop tracking do nothing.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarChangeListener2 implements SeekBar.OnSeekBarChangeListener {
    final Audio132631 audio;

    SeekBarChangeListener2(Audio132631 audio107514) {
        this.audio = audio107514;
    }

    @Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && this.audio.audioService != null) {
            if (this.audio.isPlayingThisPlaylist()) {
                this.audio.audioService.seekTo(progress);
            }
            this.audio.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    @Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Handles user drags on the seek bar: it seeks only while playing and always updates the time
 * label.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener9 implements SeekBar.OnSeekBarChangeListener {
	final Audio92843 audio;

	SeekBarListener9(Audio92843 a) {
		this.audio = a;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic progress updates, such as those from the periodic updater, are ignored
		// here, which avoids seeking to the position just read.
		if (fromUser && this.audio.audioService != null) {
			boolean playing = this.audio.isPlaying();

			if (playing) {
				this.audio.audioService.seekTo(progress);
			}

			this.audio.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}

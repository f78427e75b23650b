/*
 * Turns user drags of the seek bar into seeks on the playback service and keeps the time label in
 * step. The touch start and stop callbacks do nothing.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

	SeekBarChangeHandler(Audio137057 player) {
		this.player = player;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made by setProgress arrive with fromUser false and are skipped, so programmatic
		// updates never cause a seek.
		if(fromUser && this.player.audioService != null) {
			// Outside playlist playback, the label still follows the drag but no seek is sent.
			if(this.player.isPlayingPlaylist()) {
				this.player.audioService.seekTo(progress);
			}

			this.player.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	private final Audio137057 player;
}

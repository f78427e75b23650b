/*
 * Turns user drags on Audio95899's seek bar into seeks on the audio service and keeps the
 * elapsed-time text in step with the thumb.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	final Audio95899 player;

	SeekBarListener2(final Audio95899 player) {
		this.player = player;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {
		// Progress set by code arrives with fromUser false and is ignored, so it never triggers a
		// seek.
		if (fromUser && player.audioService != null) {
			// Only seek when the player allows it
			if (player.isPlayingThisPlaylist()) {
				player.audioService.seekTo(progress);
			}

			// The time text follows the thumb even when seeking is not allowed.
			player.setTimeCurrentText(TimeFormatter.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// don't care
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// don't care
	}
}

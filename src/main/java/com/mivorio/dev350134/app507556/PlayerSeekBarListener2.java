/*
 * Applies user drags of the position seek bar: it seeks the audio service only while the playlist
 * is playing, and always refreshes the time label from the new progress.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/** Handles track position seek bar */
final class PlayerSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	final Audio137057 player;

	PlayerSeekBarListener2(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Programmatic setProgress calls, such as the progress updater's, pass fromUser false and
		// so never seek.
		if (fromUser && player.audioService != null) {
			if (player.isPlayingPlaylist()) {
				player.audioService.seekTo(progress);
			}
			player.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}

/*
 * Handles user drags of the seek bar for Audio102455: it seeks only while that player is playing
 * its playlist, yet updates the time label on every user change.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/** Handles track position seek bar */
final class PlayerSeekBarListener76101 implements SeekBar.OnSeekBarChangeListener {
	final Audio102455 player;

	PlayerSeekBarListener76101(final Audio102455 player) {
		this.player = player;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Changes made in code, and any change before the service is bound, are ignored.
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

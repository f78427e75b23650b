package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Allows the user to drag the progress bar to seek to a new track position.
 */
final class TrackSeekListener2 implements SeekBar.OnSeekBarChangeListener {
	final Audio76131 owner;

	TrackSeekListener2(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only touch drags act; programmatic setProgress calls pass fromUser false and are
		// ignored.
		if (fromUser && owner.audioService != null) {
			// When another playlist is playing, the time label still changes but no seek is sent.
			if (owner.isPlayingThisPlaylist()) {
				owner.audioService.seekTo(progress);
			}

			// display the new position
			owner.setCurrentTime(TimeFormatter
					.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}

package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seeks the playing track when the user drags the seek bar.
 */
final class ProgressSeekListener8 implements SeekBar.OnSeekBarChangeListener {
	final Audio76131 owner;

	ProgressSeekListener8(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only touch drags act; programmatic setProgress calls from the update runnable pass
		// fromUser false and are ignored.
		if (fromUser && owner.audioService != null) {
			// seek to new position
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

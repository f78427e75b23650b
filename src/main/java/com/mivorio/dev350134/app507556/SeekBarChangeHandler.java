package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seeks only for changes made by the user, so progress updates made from code do not seek back.
 */
final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

	SeekBarChangeHandler(Audio98721 player) {
		this.player = player;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser && this.player.audioService != null) {
			// The time text is updated even when seeking is not allowed, so the label follows the
			// thumb.
			if(this.player.canSeek()) {
				this.player.audioService.seekTo(progress);
			}

			this.player.setTimeText(Audio98721.access$3000(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	private final Audio98721 player;
}

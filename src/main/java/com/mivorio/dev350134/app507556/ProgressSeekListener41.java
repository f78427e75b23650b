/*
 * Turns user drags on the seek bar into seeks on the player service, but only while this playlist
 * is playing. The time label follows the drag either way.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener41 implements SeekBar.OnSeekBarChangeListener {
	final Audio132631 activity;
	
	ProgressSeekListener41(final Audio132631 _act) {
		activity = _act;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Programmatic progress updates arrive with fromUser false and are ignored.
		if (fromUser && activity.audioService != null) {
        	if (activity.isPlayingThisPlaylist()) {
        		activity.audioService.seekTo(progress);
        	}
			
			activity.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// Do nothing
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Do nothing
	}
}

/*
 * Applies user drags on the seek bar: the position reaches the audio service only while this
 * playlist is playing, but the time label follows whenever a service is bound.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener93736 implements SeekBar.OnSeekBarChangeListener {
	final Audio95899 activity;
	
	ProgressSeekListener93736(Audio95899 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Progress set from code, such as the periodic updates, has fromUser false and is ignored,
		// so it never seeks the player.
		if (fromUser && activity.audioService != null) {
			if (activity.isPlayingThisPlaylist()) {
				activity.audioService.seekTo(progress);
			}
			// Update time label
			activity.setTimeCurrentText(TimeFormatter.format(progress));
		}
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// Not used
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Not used
	}
}

/*
 * Applies user drags of the seek bar: the label always shows the dragged position, but the service
 * seeks only when the activity is playing its own playlist.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListenerAlt implements SeekBar.OnSeekBarChangeListener {
	final Audio132631 activity;

	ProgressSeekListenerAlt(Audio132631 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Progress set by code, such as the periodic updater, arrives with fromUser false and is
		// ignored here.
		if(fromUser && activity.audioService != null) {
			if(activity.isPlayingThisPlaylist()) {
				activity.audioService.seekTo(progress);
			}
			activity.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}

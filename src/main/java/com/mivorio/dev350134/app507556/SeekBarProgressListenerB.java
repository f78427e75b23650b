/*
 * Turns user drags of the seek bar into seeks on the playback service and updates the time label.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarProgressListenerB implements SeekBar.OnSeekBarChangeListener {

	final Audio137057 activity;

	SeekBarProgressListenerB(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Code-driven progress changes skip everything; with no service, user drags change nothing
		// either.
		if (fromUser) {
			if (activity.audioService != null) {
				// The label tracks the thumb even when isPlayingPlaylist() is false and no seek is
				// made.
				if (activity.isPlayingPlaylist()) {
					activity.audioService.seekTo(progress);
				}
				activity.setCurrentTime(TimeFormatter.format(progress));
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}

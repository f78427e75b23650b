package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Audio93736 activity;
	
	ProgressSeekListener(Audio93736 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Only drags by the user seek; progress set from code, such as the progress updater, is
		// ignored here.
		if (fromUser && activity.playbackService != null) {
			// The time label follows the thumb even when the track cannot be seeked.
			if (activity.isSeekable()) {
				activity.playbackService.seekTo(progress);
			}
			// Update time label
			activity.setTimeLabel(Audio93736.formatTime(progress));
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

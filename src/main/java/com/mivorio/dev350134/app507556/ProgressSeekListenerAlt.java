package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListenerAlt implements SeekBar.OnSeekBarChangeListener {
	final Audio77651 activity;

	ProgressSeekListenerAlt(Audio77651 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if(fromUser && activity.service != null) {
			if(activity.canSeek()) {
				activity.service.seekTo(progress);
			}
			// The time label follows the drag even when the track cannot seek.
			activity.setTimeText(Audio77651.formatTime(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}

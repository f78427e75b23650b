/*
 * Turns user drags of the seek bar into seeks on the playback service; progress set by code is
 * ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

	final Audio132688 activity;
	SeekBarProgressListener(Audio132688 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This test keeps the setProgress calls of ProgressUpdateRunnable24 from ever triggering a
		// seek.
		if (fromUser) {
			if (activity.mAudioService != null) {
				// The time label follows the thumb even when isPlaybackActive() is false and no
				// seek happens.
				if (activity.isPlaybackActive()) {
					activity.mAudioService.seekTo(progress);
				}
				activity.setCurrentTimeText(TimeFormatter.format(progress));
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}

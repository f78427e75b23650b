package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * A seek listener for the playback progress slider.
 *
 */
final class AltProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	/** The containing activity. */
	final Audio137057 activity;
	
	AltProgressSeekListener(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
		// Only user drags seek; programmatic setProgress calls from the progress updater would
		// otherwise seek back into the track.
		if (fromUser) {
			if (activity.audioService != null) {
				if (activity.isPlayingPlaylist()) {
					activity.audioService.seekTo(progress);
				}
				
				// The time label follows the drag even when seeking isn't allowed.
				activity.setCurrentTime(TimeFormatter.format(progress));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// No action required.
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// No action required.
	}
}

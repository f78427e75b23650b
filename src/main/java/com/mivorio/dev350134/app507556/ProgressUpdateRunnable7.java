package com.mivorio.dev350134.app507556;

/**
 * A runnable used for updating the progress of the playback
 * in the slider control.
 *
 */
final class ProgressUpdateRunnable7 implements Runnable {
	/** The containing activity. */
	final Audio137057 activity;
	
	ProgressUpdateRunnable7(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	@Override
	public final void run() {
		if (activity.audioService != null) {
			if (activity.seekBar != null) {
				// A position of -1 is still passed to the bar, but the label then shows "0:00"
				// instead of a formatted time.
				int position = activity.audioService.getPosition();
				
				if (position != -1) {
					activity.seekBar.setProgress(position);
					activity.setCurrentTime(TimeFormatter.format(position));
				} else {
					activity.seekBar.setProgress(position);
					activity.setCurrentTime("0:00");
				}
				
				// Rescheduling happens only while playing, so the updates stop once playback stops
				// or pauses.
				if (activity.audioService.isPlaying()) {
					// Still playing. Update again in 1 second.
					activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
				}
			} else {
				// This branch runs only when there is no seek bar.
				activity.updateSeekBar();
			}
		}
	}
}

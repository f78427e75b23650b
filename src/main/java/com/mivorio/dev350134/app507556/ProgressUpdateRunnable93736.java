/*
 * Copies the audio service's position into the seek bar and time label, then reposts
 * progressUpdater one second later while playback continues; once not playing, the loop stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable93736 implements Runnable {
	final Audio95899 activity;
	
	ProgressUpdateRunnable93736(Audio95899 audio93736) {
		activity = audio93736;
	}
	
	@Override
	public final void run() {
		if (activity.audioService != null) {
			if (activity.seekBar != null) {
				// Update progress view
				int currentPosition = activity.audioService.getPosition();
				// A position of -1 is still passed to the bar, but the label shows 0:00 instead of
				// a formatted time.
				if (currentPosition != -1) {
					activity.seekBar.setProgress(currentPosition);
					// Update time label
					activity.setTimeCurrentText(TimeFormatter.format(currentPosition));
				} else {
					activity.seekBar.setProgress(currentPosition);
					// Update time label
					activity.setTimeCurrentText("0:00");
				}
				if (activity.audioService.isPlaying()) {
					activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
				}
			} else {
				// Without a seek bar, updateSeekBar runs instead and nothing is reposted.
				activity.updateSeekBar();
			}
		}
	}
}

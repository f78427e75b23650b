/*
 * Copies the service's playback position into the seek bar and time label, reposting
 * activity.seekUpdater while playing; without a seek bar it calls updateSeekBar instead and does
 * not repost.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableAlt implements Runnable {
	final Audio132631 activity;

	ProgressUpdateRunnableAlt(Audio132631 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void run() {
		if(activity.audioService != null) {
			if(activity.seekBar != null) {
				int duration = activity.audioService.getCurrentPosition();
				// duration holds the current position; -1 is still passed to the bar, but the
				// label reads 0:00.
				if(duration != -1) {
					activity.seekBar.setProgress(duration);
					activity.setCurrentTime(TimeFormatter.format(duration));
				} else {
					activity.seekBar.setProgress(duration);
					activity.setCurrentTime("0:00");
				}
				// Keep updating once a second while playing.
				if(activity.audioService.isPlaying()) {
					// 0x3e8 is 1000 ms; once playback stops the chain ends until something posts
					// it again.
					activity.seekBar.postDelayed(activity.seekUpdater, 0x3e8);
				}
			} else {
				activity.updateSeekBar();
			}
		}
	}
}

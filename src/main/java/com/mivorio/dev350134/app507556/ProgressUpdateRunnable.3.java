package com.mivorio.dev350134.app507556;

/**
 * Updates the seek bar and time label from the service, and posts itself again every second while
 * playing.
 */
final class ProgressUpdateRunnable implements Runnable {
	final Audio93736 activity;
	
	ProgressUpdateRunnable(Audio93736 audio93736) {
		activity = audio93736;
	}
	
	@Override
	public final void run() {
		if (activity.playbackService != null) {
			if (activity.seekBar != null) {
				// Update progress view
				int currentPosition = activity.playbackService.getPosition();
				// A position of -1 means none is known; the bar still gets -1 but the label shows
				// 0:00.
				if (currentPosition != -1) {
					activity.seekBar.setProgress(currentPosition);
					// Update time label
					activity.setTimeLabel(Audio93736.formatTime(currentPosition));
				} else {
					activity.seekBar.setProgress(currentPosition);
					// Update time label
					activity.setTimeLabel("0:00");
				}
				if (activity.playbackService.isPlaying()) {
					// The loop stops when playback is not playing, so something else has to post
					// this again to restart it.
					activity.seekBar.postDelayed(activity.progressRunnable, 1000L);
				}
			} else {
				// Without a seek bar, the whole playback UI is refreshed and no further update is
				// posted.
				Audio93736.refreshPlaybackUi();
			}
		}
	}
}

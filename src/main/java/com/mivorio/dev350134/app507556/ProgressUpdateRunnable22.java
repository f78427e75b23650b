package com.mivorio.dev350134.app507556;

/**
 * Refreshes the seek bar and time label, then reschedules itself every second while playing.
 */
final class ProgressUpdateRunnable22 implements Runnable {
	final Audio111537 owner;

	ProgressUpdateRunnable22(Audio111537 activity) {
		owner = activity;
	}
	
	public final void run() {
		if (owner.service == null) {
			return;
		}
		
		if (owner.progressBar != null) {
			final int refreshRate = 1000; // 1 second
	
			final int newPos = owner.service.getPosition();
			// A position of -1 has no valid time, so the label falls back to 0:00.
			if (newPos != -1) {
		        owner.progressBar.setProgress(newPos);
		        owner.setTimeLabel(Audio111537.formatTime(newPos));
			} else {
				owner.progressBar.setProgress(newPos);
				owner.setTimeLabel("0:00");
			}
			// Stops rescheduling once playback stops; something else must repost it.
			if (owner.service.isPlaying()) {
				owner.progressBar.postDelayed(owner.progressUpdater, refreshRate);
			}
		} else {
			Audio111537.refreshProgress();
		}		
	}
}

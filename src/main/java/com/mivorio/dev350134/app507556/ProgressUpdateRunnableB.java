package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableB implements Runnable {
	final Audio93735 activity;
	ProgressUpdateRunnableB(Audio93735 activity) { this.activity = activity; }
	@Override
	public final void run() {
		if(activity.audioService == null) return;
		// Without a progress bar only the playback state is synced and the updater does not
		// reschedule itself.
		if(activity.progressBar == null) {
			Audio93735.syncPlaybackState();
			return;
		}
		int position = activity.audioService.getPosition();
		// A position of -1 shows "0:00" in the label.
		if(position != -1) {
			activity.progressBar.setProgress(position);
			activity.setTimeText(Audio93735.formatTime(position));
		} else {
			activity.progressBar.setProgress(position);
			activity.setTimeText("0:00");
		}
		// Reschedules itself every 1000 ms only while playing, so the loop stops when playback
		// stops.
		if(activity.audioService.isPlaying()) {
			activity.progressBar.postDelayed(activity.progressUpdater, 1000);
		}
	}
}

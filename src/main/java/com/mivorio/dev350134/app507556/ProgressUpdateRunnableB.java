/*
 * Copies the service's position to the seek bar and time label, then reposts itself after 1000 ms
 * while playback continues. Once playing stops, the chain ends until something posts it again.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableB implements Runnable {
	final Audio92866 activity;
	ProgressUpdateRunnableB(Audio92866 activity) { this.activity = activity; }
	@Override
	public final void run() {
		if(activity.audioService == null) return;
		// With no seek bar yet, it calls refreshSeekBar and does not reschedule.
		if(activity.seekBar == null) {
			activity.refreshSeekBar();
			return;
		}
		int position = activity.audioService.getPosition();
		// A position of -1 still reaches the bar, but the label shows 0:00.
		if(position != -1) {
			activity.seekBar.setProgress(position);
			activity.setCurrentTime(TimeFormatter.format(position));
		} else {
			activity.seekBar.setProgress(position);
			activity.setCurrentTime("0:00");
		}
		if(activity.audioService.isPlaying()) {
			activity.seekBar.postDelayed(activity.progressRunnable, 1000);
		}
	}
}

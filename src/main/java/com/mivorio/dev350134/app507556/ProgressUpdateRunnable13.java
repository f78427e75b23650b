/*
 * Moves the seek bar and current-time text to the service's position. While the service plays, it
 * posts the activity's progressUpdater again one second later.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable13 implements Runnable {

	final Audio95899 activity;

	ProgressUpdateRunnable13(Audio95899 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.audioService != null) {
			if(activity.seekBar != null) {
				int position = activity.audioService.getPosition();
				// A position of -1 is still passed to the bar, but the text shows "0:00".
				if(position != -1) {
					activity.seekBar.setProgress(position);
					activity.setTimeCurrentText(TimeFormatter.format(position));
				} else {
					activity.seekBar.setProgress(position);
					activity.setTimeCurrentText("0:00");
				}
				if(activity.audioService.isPlaying()) {
					activity.seekBar.postDelayed(activity.progressUpdater, 1000);
				}
			} else {
				// With no seek bar yet, it calls updateSeekBar and does not reschedule.
				activity.updateSeekBar();
			}
		}
	}

}

/*
 * Sets the seek bar and time text from the service's position and reposts mSeekUpdater after 1000
 * ms while B() holds.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable24 implements Runnable {

	final Audio132688 activity;
	ProgressUpdateRunnable24(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.mAudioService == null) {
			// no playback service to read the position from
		}
		else if (activity.mSeekBar == null) {
			// With no seek bar yet, updateSeekBar is called instead and nothing is rescheduled.
			activity.updateSeekBar();
		}
		else {
			int currentPosition = activity.mAudioService.getPosition();
			// A -1 position still goes to the bar, but the text shows "0:00" instead of a
			// formatted time.
			if (currentPosition != -1) {
				activity.mSeekBar.setProgress(currentPosition);
				activity.setCurrentTimeText(TimeFormatter.format(currentPosition));
			}
			else {
				activity.mSeekBar.setProgress(currentPosition);
				activity.setCurrentTimeText("0:00");
			}
			if (activity.mAudioService.B()) {
				activity.mSeekBar.postDelayed(activity.mSeekUpdater, 1000);
			}
		}
	}
	
}

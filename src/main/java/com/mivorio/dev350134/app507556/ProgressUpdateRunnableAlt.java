package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableAlt implements Runnable {
	final Audio77651 activity;

	ProgressUpdateRunnableAlt(Audio77651 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void run() {
		if(activity.service != null) {
			if(activity.seekBar != null) {
				int duration = activity.service.getCurrentPosition();
				// A position of -1 means no position; the label then shows 0:00.
				if(duration != -1) {
					activity.seekBar.setProgress(duration);
					activity.setTimeText(Audio77651.formatTime(duration));
				} else {
					activity.seekBar.setProgress(duration);
					activity.setTimeText("0:00");
				}
				// Keep updating once a second while playing.
				if(activity.service.isPlaying()) {
					activity.seekBar.postDelayed(activity.progressUpdater, 0x3e8);
				}
			} else {
				Audio77651.refreshPlayback();
			}
		}
	}
}

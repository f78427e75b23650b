package com.mivorio.dev350134.app507556;

/**
 * Updates the seek bar and time label once and reposts itself every 1000 ms while playing.
 */
final class ProgressUpdateRunnable implements Runnable {
	final Audio92841 activity;
	
    ProgressUpdateRunnable(final Audio92841 audio) {
        activity = audio;
    }

    @Override
    public final void run() {
    	if (activity.audioService != null) {
			if (activity.seekBar != null) {
				final int pos = activity.audioService.getPosition();
				// A position of -1 shows 0:00, yet the bar still gets -1.
				if (pos != -1) {
		            activity.seekBar.setProgress(pos);
					activity.setCurrentTime(activity.formatTime(pos));
				} else {
		            activity.seekBar.setProgress(pos);
					activity.setCurrentTime("0:00");
				}
				
				if (activity.audioService.isPlaying()) {
					// Not reposted when stopped or paused, so updates end until started again.
					activity.seekBar.postDelayed(activity.progressUpdater, 1000);
				}
			} else {
				activity.refreshPlayState();
			}
		}
	}
}

/*
 * Copies the player position into the seek bar and time label. While playing, it schedules the
 * activity's seekUpdater again after 1000 ms. Without a seek bar it calls updateSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable92841 implements Runnable {
	final Audio132631 activity;
	
    ProgressUpdateRunnable92841(final Audio132631 audio) {
        activity = audio;
    }

    @Override
    public final void run() {
    	if (activity.audioService != null) {
			if (activity.seekBar != null) {
				final int pos = activity.audioService.getPosition();
				// A position of -1 still goes to the seek bar; only the label differs, showing
				// 0:00.
				if (pos != -1) {
		            activity.seekBar.setProgress(pos);
					activity.setCurrentTime(TimeFormatter.format(pos));
				} else {
		            activity.seekBar.setProgress(pos);
					activity.setCurrentTime("0:00");
				}
				
				if (activity.audioService.isPlaying()) {
					activity.seekBar.postDelayed(activity.seekUpdater, 1000);
				}
			} else {
				activity.updateSeekBar();
			}
		}
	}
}

/*
 * Copies the service's playback position into the seek bar and current-time text. It reposts
 * itself once a second while the service plays, so the bar follows playback.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable22 implements Runnable {
	final Audio95899 owner;

	ProgressUpdateRunnable22(Audio95899 activity) {
		owner = activity;
	}
	
	public final void run() {
		if (owner.audioService == null) {
			return;
		}
		
		if (owner.seekBar != null) {
			final int refreshRate = 1000; // 1 second
	
			final int newPos = owner.audioService.getPosition();
			// A position of -1 is passed to the bar as is, and the text shows 0:00.
			if (newPos != -1) {
		        owner.seekBar.setProgress(newPos);
		        owner.setTimeCurrentText(TimeFormatter.format(newPos));
			} else {
				owner.seekBar.setProgress(newPos);
				owner.setTimeCurrentText("0:00");
			}
			// The repost happens only while playing, so the loop ends on pause or stop until
			// progressUpdater is posted again.
			if (owner.audioService.isPlaying()) {
				owner.seekBar.postDelayed(owner.progressUpdater, refreshRate);
			}
		} else {
			// With no seek bar yet, updateSeekBar is called instead and nothing is reposted.
			owner.updateSeekBar();
		}		
	}
}

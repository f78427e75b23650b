/*
 * Moves the seek bar and current-time label to the service's playback position. It posts
 * progressUpdater again after 1000 ms only while the service reports playing, so the updates stop
 * once playback does.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable100300 implements Runnable {

	ProgressUpdateRunnable100300(Audio98723 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if(this.player.audioService != null) {
			if(this.player.seekBar != null) {
				int position = this.player.audioService.getCurrentPosition();
				// A position of -1 is shown as 0:00 instead of being formatted.
				if(position != -1) {
					this.player.seekBar.setProgress(position);
					this.player.setCurrentTime(TimeFormatter.format(position));
				} else {
					this.player.seekBar.setProgress(position);
					this.player.setCurrentTime("0:00");
				}

				if(this.player.audioService.isPlaying()) {
					this.player.seekBar.postDelayed(this.player.progressUpdater, 1000L);
				}
			} else {
				Audio98723 activity = this.player;
				activity.updateSeekBar();
			}
		}

	}

	private final Audio98723 player;
}

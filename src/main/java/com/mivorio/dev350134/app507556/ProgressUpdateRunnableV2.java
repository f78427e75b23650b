package com.mivorio.dev350134.app507556;

/**
 * Updates the seek bar and the time label, and reposts itself every second while playback
 * continues.
 */
final class ProgressUpdateRunnableV2 implements Runnable {

	ProgressUpdateRunnableV2(Audio98721 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if(this.player.audioService != null) {
			if(this.player.seekBar != null) {
				int position = this.player.audioService.getCurrentPosition();
				// A position of -1 is still passed to the seek bar, but the label shows 0:00.
				if(position != -1) {
					this.player.seekBar.setProgress(position);
					this.player.setTimeText(Audio98721.access$3000(position));
				} else {
					this.player.seekBar.setProgress(position);
					this.player.setTimeText("0:00");
				}

				// Rescheduling stops once playback stops. Something else must post this runnable
				// again.
				if(this.player.audioService.isPlaying()) {
					this.player.seekBar.postDelayed(this.player.progressUpdater, 1000L);
				}
			} else {
				Audio98721 activity = this.player;
				Audio98721.access$4000();
			}
		}

	}

	private final Audio98721 player;
}

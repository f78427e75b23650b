/*
 * Sets the seek bar and time label from the service position. While audio plays, it reposts the
 * player's progressUpdater every 1000 ms on the seek bar, so updates stop once playback halts.
 */
package com.mivorio.dev350134.app507556;

/** Runnable for updating progress */
final class ProgressUpdateRunnable26 implements Runnable {
	final Audio137057 player;

	ProgressUpdateRunnable26(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.audioService != null) {
			// Update seekbar, timer etc
			if (player.seekBar != null) {
				// Service returns -1 if not available
				final int position = player.audioService.getPosition();
				if (position != -1) {
					player.seekBar.setProgress(position);
					player.setCurrentTime(TimeFormatter.format(position));
				} else {
					// A position of -1 is still passed to the seek bar, and the label shows 0:00.
					player.seekBar.setProgress(position);
					player.setCurrentTime("0:00");
				}
				if (player.audioService.isPlaying()) {
					// Schedule next update
					player.seekBar
							.postDelayed(
									player.progressUpdater,
									1000L);
				}
			}
		}
	}
};

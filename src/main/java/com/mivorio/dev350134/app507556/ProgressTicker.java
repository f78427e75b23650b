package com.mivorio.dev350134.app507556;

/**
 * Moves the seek bar and position text to the service's current position, then repeats every
 * second while playing.
 */
final class ProgressTicker implements Runnable {
	final Audio95899 player;

	ProgressTicker(final Audio95899 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.audioService != null) {
			if (player.seekBar != null) {
				final int pos = player.audioService.getPosition();

				// A position of -1 still goes to the seek bar, but the text shows 0:00.
				if (pos != -1) {
					player.seekBar.setProgress(pos);
					player.setTimeCurrentText(TimeFormatter.format(pos));
				} else {
					player.seekBar.setProgress(pos);
					player.setTimeCurrentText("0:00"); //$NON-NLS-1$
				}

				// Check if the audio service is still
				// playing. If so, then execute this
				// task again after a second.
				if (player.audioService.isPlaying()) {
					// Once playback stops, no new run is posted, so the ticking ends by itself.
					player.seekBar.postDelayed(player.progressUpdater, 1000);
				}
			}
		}
	}
}

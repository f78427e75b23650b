package com.mivorio.dev350134.app507556;

/**
 * Moves the seek bar and position text to the service's current position, then repeats every
 * second while playing.
 */
final class ProgressUpdateTask implements Runnable {
	final Audio92866 audio;

	ProgressUpdateTask(final Audio92866 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		if (audio.audioService != null) {
			if (audio.seekBar != null) {
				final int pos = audio.audioService.getPosition();

				// A position of -1 still goes to the seek bar, but the text shows 0:00.
				if (pos != -1) {
					audio.seekBar.setProgress(pos);
					audio.setCurrentTime(TimeFormatter.format(pos));
				} else {
					audio.seekBar.setProgress(pos);
					audio.setCurrentTime("0:00"); //$NON-NLS-1$
				}

				// Check if the audio service is still
				// playing. If so, then execute this
				// task again after a second.
				if (audio.audioService.isPlaying()) {
					// Once playback stops, no new run is posted, so the ticking ends by itself.
					audio.seekBar.postDelayed(audio.progressRunnable, 1000);
				}
			}
		}
	}
}

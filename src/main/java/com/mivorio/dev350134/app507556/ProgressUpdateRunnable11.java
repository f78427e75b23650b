package com.mivorio.dev350134.app507556;

/**
 * Updates the progress bar and time label, then reposts itself every 1000 ms while the service is
 * playing.
 */
final class ProgressUpdateRunnable11 implements Runnable {
	final Audio95894 audio;
	
	ProgressUpdateRunnable11(final Audio95894 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void run() {
		if (audio.service != null) {
			if (audio.progressBar != null) {
				final int position = audio.service.getPosition();
				// A position of -1 still goes to the bar, but the label reads 0:00.
				if (position != -1) {
					audio.progressBar.setProgress(position);
					audio.setTimeText(Audio95894.formatTime(position));
				} else {
					audio.progressBar.setProgress(position);
					audio.setTimeText("0:00");
				}
				
				if (audio.service.isPlaying()) {
					audio.progressBar.postDelayed(audio.progressRunnable, 1000);
				}
			} else {
				Audio95894.updateDisplay();
			}
		}
	}
}

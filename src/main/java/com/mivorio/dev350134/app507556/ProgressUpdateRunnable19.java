/*
 * Moves the seek bar and time label to the service's current position, then reschedules itself
 * every second while playback continues.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable19 implements Runnable {
	final Audio92843 audio;

	ProgressUpdateRunnable19(Audio92843 a) {
		this.audio = a;
	}

	public final void run() {
		if (this.audio.audioService != null) {
			if (this.audio.seekBar != null) {
				int position = this.audio.audioService.getPosition();

				// A position of -1 is still written to the bar, but the label reads 0:00 instead
				// of a formatted time.
				if (position != -1) {
					this.audio.seekBar.setProgress(position);
					this.audio.setCurrentTime(TimeFormatter.format(position));
				} else {
					this.audio.seekBar.setProgress(position);
					this.audio.setCurrentTime("0:00");
				}

				long interval = 1000;

				// The runnable posts itself again only while playing, so a pause or stop ends the
				// one-second loop.
				if (this.audio.audioService.isPlaying()) {
					this.audio.seekBar.postDelayed(this.audio.progressUpdater, interval);
				}
			} else {
				// With no seek bar yet, updateSeekBar is called to set it up instead.
				this.audio.updateSeekBar();
			}
		}
	}
}

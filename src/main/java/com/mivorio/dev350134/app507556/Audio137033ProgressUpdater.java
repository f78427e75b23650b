/*
 * Copies the playback position into the seek bar and time label, and reschedules itself every
 * second while playing.
 */
package com.mivorio.dev350134.app507556;

final class Audio137033ProgressUpdater implements Runnable {
	final Audio137057 audio;

	Audio137033ProgressUpdater(Audio137057 audio) {this.audio = audio;}

	public final void run() {
		if (audio.audioService != null) {
			if (audio.seekBar != null) {
				int progress = audio.audioService.getPosition();
				// A position of -1 is still passed to the seek bar but shown as 0:00.
				if (progress != -1) {
					audio.seekBar.setProgress(progress);
					audio.setCurrentTime(TimeFormatter.format(progress));
				} else {
					audio.seekBar.setProgress(progress);
					audio.setCurrentTime("0:00");
				}
				// Once playback stops, no repost happens, so the loop ends until something posts
				// it again.
				if (audio.audioService.isPlaying()) {
					audio.seekBar.postDelayed(audio.progressUpdater, 1000);
				}
			} else {
				// Without a seek bar, it hands off to updateSeekBar.
				audio.updateSeekBar();
			}
		}
	}

}

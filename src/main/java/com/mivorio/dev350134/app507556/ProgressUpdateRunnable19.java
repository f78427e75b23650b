package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable19 implements Runnable {
	final Audio100307 audio;

	ProgressUpdateRunnable19(Audio100307 a) {
		this.audio = a;
	}

	public final void run() {
		if (this.audio.audioService != null) {
			if (this.audio.seekBar != null) {
				int position = this.audio.audioService.getPosition();

				// A position of -1 means there is none; the bar still gets -1, but the label shows
				// 0:00.
				if (position != -1) {
					this.audio.seekBar.setProgress(position);
					this.audio.setTimeText(Audio100307.access$3000(position));
				} else {
					this.audio.seekBar.setProgress(position);
					this.audio.setTimeText("0:00");
				}

				long interval = 1000;

				// Posts itself again every 1000 ms only while playing, so updates stop once
				// playback pauses or stops.
				if (this.audio.audioService.isPlaying()) {
					this.audio.seekBar.postDelayed(this.audio.progressUpdater, interval);
				}
			} else {
				Audio100307.access$4000();
			}
		}
	}
}

/*
 * Copies the service position into the seek bar and time label, and reposts audio.progressRunnable
 * after 1000 ms only while playing. A position of -1 shows 0:00. With no seek bar, it calls
 * refreshSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable11 implements Runnable {
	final Audio92866 audio;
	
	ProgressUpdateRunnable11(final Audio92866 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void run() {
		if (audio.audioService != null) {
			if (audio.seekBar != null) {
				final int position = audio.audioService.getPosition();
				if (position != -1) {
					audio.seekBar.setProgress(position);
					audio.setCurrentTime(TimeFormatter.format(position));
				} else {
					audio.seekBar.setProgress(position);
					audio.setCurrentTime("0:00");
				}
				
				if (audio.audioService.isPlaying()) {
					audio.seekBar.postDelayed(audio.progressRunnable, 1000);
				}
			} else {
				audio.refreshSeekBar();
			}
		}
	}
}

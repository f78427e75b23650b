package com.mivorio.dev350134.app507556;

/**
 * Posted every second when the player is playing, to update the progress bar.
 */
final class ProgressUpdateRunnable27 implements Runnable {
	final Audio76131 owner;

	ProgressUpdateRunnable27(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// update the progress bar
		if (owner.audioService != null) {
			if (owner.seekBar != null) {
				int pos = owner.audioService.getCurrentPosition();
				// When the player reports -1, the bar gets -1 and the label shows 0:00.
				if (pos != -1) {
					owner.seekBar.setProgress(pos);
					owner.setCurrentTime(TimeFormatter
							.format(pos));
				} else {
					owner.seekBar.setProgress(pos);
					owner.setCurrentTime("0:00");
				}

				// repeat every 1sec while playing
				if (owner.audioService.isPlaying()) {
					owner.seekBar.postDelayed(owner.positionRunnable,
							1000L);
				}
			} else {
				owner.updateSeekBar();
			}
		}
	}
}

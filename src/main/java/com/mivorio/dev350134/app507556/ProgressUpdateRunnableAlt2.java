/*
 * Updates the seek bar and current-time text from the service position, and reposts
 * player.seekUpdater after 1000 ms while playing.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableAlt2 implements Runnable {
    final Audio132631 player;

    ProgressUpdateRunnableAlt2(Audio132631 player) {
        this.player = player;
    }


    @Override
    public final void run() {
        if(player.audioService != null) {
			if (player.seekBar != null) {
				int position = player.audioService.getPosition();
				// A -1 position sets progress to -1 and shows 0:00.
				if (position != -1) {
					player.seekBar.setProgress(position);
					player.setCurrentTime(com.mivorio.dev350134.app507556.TimeFormatter.format(position));
				} else {
					player.seekBar.setProgress(position);
					player.setCurrentTime("0:00");
				}
				// Reposting stops when playback stops; a missing seek bar calls updateSeekBar.
				if (player.audioService.isPlaying())
					player.seekBar.postDelayed(player.seekUpdater, 1000L);
			} else
				player.updateSeekBar();
		}
    }
}

package com.mivorio.dev350134.app507556;

/**
 * Reposts itself every 1000 ms only while playing, and refreshes the UI when there is no bar.
 */
final class ProgressUpdateRunnableAlt2 implements Runnable {
    final PlayerScreenAlt player;

    ProgressUpdateRunnableAlt2(PlayerScreenAlt player) {
        this.player = player;
    }


    @Override
    public final void run() {
        if(player.audioService != null) {
			if (player.progressBar != null) {
				int position = player.audioService.getPosition();
				// A position of -1 still reaches the bar, but the text shows 0:00.
				if (position != -1) {
					player.progressBar.setProgress(position);
					player.setTimeText(com.mivorio.dev350134.app507556.PlayerScreenAlt.formatTime(position));
				} else {
					player.progressBar.setProgress(position);
					player.setTimeText("0:00");
				}
				if (player.audioService.isPlaying())
					player.progressBar.postDelayed(player.progressRunnable, 1000L);
			} else
				com.mivorio.dev350134.app507556.PlayerScreenAlt.refreshUi();
		}
    }
}

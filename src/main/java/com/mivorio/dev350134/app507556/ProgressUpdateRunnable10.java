package com.mivorio.dev350134.app507556;

/**
 * Refreshes the bar and the time text, and reposts itself every 1000 ms only while playing.
 */
final class ProgressUpdateRunnable10 implements Runnable {
    final PlayerScreen player;

    ProgressUpdateRunnable10(PlayerScreen player) {
        this.player = player;
    }


    @Override
    public final void run() {
        if(player.audioService != null)
            if(player.progressBar != null)
            {
                int position = player.audioService.getPosition();
                // A position of -1 is still passed to the bar, but the text shows 0:00 instead of
                // a formatted time.
                if(position != -1)
                {
                    player.progressBar.setProgress(position);
                    player.setTimeText(com.mivorio.dev350134.app507556.PlayerScreen.formatTime(position));
                } else
                {
                    player.progressBar.setProgress(position);
                    player.setTimeText("0:00");
                }
                if(player.audioService.isPlaying())
                    player.progressBar.postDelayed(player.progressRunnable, 1000L);
            } else
            {
                // With no bar, the UI is refreshed and the runnable is not reposted.
                com.mivorio.dev350134.app507556.PlayerScreen.refreshUi();
            }
    }
}

/*
 * Refreshes the seek bar and current-time label from the service's position, and reposts
 * player.progressUpdater every 1000 ms while the service plays.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable10 implements Runnable {
    final Audio95899 player;

    ProgressUpdateRunnable10(Audio95899 player) {
        this.player = player;
    }


    @Override
    public final void run() {
        if(player.audioService != null)
            if(player.seekBar != null)
            {
                int position = player.audioService.getPosition();
                // A position of -1 still goes to the seek bar, but the label shows 0:00 instead of
                // a formatted time.
                if(position != -1)
                {
                    player.seekBar.setProgress(position);
                    player.setTimeCurrentText(TimeFormatter.format(position));
                } else
                {
                    player.seekBar.setProgress(position);
                    player.setTimeCurrentText("0:00");
                }
                // No repost happens once playback stops, so updates end until the updater is
                // posted again.
                if(player.audioService.isPlaying())
                    player.seekBar.postDelayed(player.progressUpdater, 1000L);
            } else
            {
                // With no seek bar yet, updateSeekBar runs instead; with no service the run does
                // nothing.
                player.updateSeekBar();
            }
    }
}

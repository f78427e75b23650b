/*
 * Updates the seek bar and time label from the service position, and reposts progressUpdater after
 * 1000 ms while playing. Without a seek bar, it calls updateSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable5 implements Runnable
{
	final Audio137057 player;
	
	ProgressUpdateRunnable5(Audio137057 player)
	{
		this.player = player;
	}
	
	public final void run()
	{
		if(player.audioService != null)
			if(player.seekBar != null)
			{
				int progress = player.audioService.getPosition();
				// A position of -1 is still passed to setProgress, but the label shows 0:00
				// instead of a formatted time.
				if(progress != -1)
				{
					player.seekBar.setProgress(progress);
					player.setCurrentTime(TimeFormatter.format(progress));
				} else
				{
					player.seekBar.setProgress(progress);
					player.setCurrentTime("0:00");
				}
				if(player.audioService.isPlaying())
					player.seekBar.postDelayed(player.progressUpdater, 1000L);
			} else
			{
				player.updateSeekBar();
			}
	}
}

package com.mivorio.dev350134.app507556;

/**
 * Updates the seek bar and the elapsed time, and schedules itself again every second while
 * playback goes on.
 */
final class ProgressUpdateRunnable5 implements Runnable
{
	final Audio94219 player;
	
	ProgressUpdateRunnable5(Audio94219 player)
	{
		this.player = player;
	}
	
	public final void run()
	{
		if(player.audioService != null)
			if(player.seekBar != null)
			{
				int progress = player.audioService.getPosition();
				// A position of -1 shows the time as 0:00.
				if(progress != -1)
				{
					player.seekBar.setProgress(progress);
					player.setElapsedTime(Audio94219.access$3000(progress));
				} else
				{
					player.seekBar.setProgress(progress);
					player.setElapsedTime("0:00");
				}
				// Once playback stops, the updates stop until something posts this runnable again.
				if(player.audioService.isPlaying())
					player.seekBar.postDelayed(player.progressUpdater, 1000L);
			} else
			{
				Audio94219.access$4000();
			}
	}
}

package com.mivorio.dev350134.app507556;

final class AudioProgressTask implements Runnable
{
	final Audio98695 player;

	AudioProgressTask(Audio98695 player)
	{
		this.player = player;
	}

	public final void run()
	{
		if (player.audioService != null)
			if (player.seekBar != null)
			{
				// A position of -1 is treated as no position; the text then falls back to "0:00".
				int i = player.audioService.getPosition();
				if (i != -1)
				{
					player.seekBar.setProgress(i);
					player.setPositionText(Audio98695.access$3000(i));
				} else
				{
					player.seekBar.setProgress(i);
					player.setPositionText("0:00");
				}
				// Reschedules itself once a second only while playing, so the updates stop by
				// themselves on pause or stop.
				if (player.audioService.isPlaying())
					player.seekBar.postDelayed(player.progressUpdater, 1000L);
			} else
			{
				// With no seek bar there is nothing to refresh here; the static call is made
				// instead.
				Audio98695 audio98695 = player;
				Audio98695.access$4000();
			}
	}
}

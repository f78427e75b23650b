package com.mivorio.dev350134.app507556;

final class AudioProgressTask2 implements Runnable
{
	final Audio98696 player;

	AudioProgressTask2(Audio98696 player)
	{
		this.player = player;
	}

	public final void run()
	{
		if (player.audioService != null)
			if (player.seekBar != null)
			{
				// A position of -1 shows "0:00"; the seek bar is still given -1.
				int i = player.audioService.getPosition();
				if (i != -1)
				{
					player.seekBar.setProgress(i);
					player.setPositionText(Audio98696.access$3000(i));
				} else
				{
					player.seekBar.setProgress(i);
					player.setPositionText("0:00");
				}
				// Reschedules itself each second only while the service is playing.
				if (player.audioService.isPlaying())
					player.seekBar.postDelayed(player.progressUpdater, 1000L);
			} else
			{
				Audio98696 audio98696 = player;
				Audio98696.access$4000();
			}
	}
}

/*
 * Copies the playback position into the seek bar and current-time text. While the service is
 * playing it reposts player.seekUpdater after 1000 ms, so the update repeats about once a second.
 */
package com.mivorio.dev350134.app507556;

final class AudioProgressTask implements Runnable
{
	final Audio132631 player;

	AudioProgressTask(Audio132631 player)
	{
		this.player = player;
	}

	public final void run()
	{
		if (player.audioService != null)
			if (player.seekBar != null)
			{
				int i = player.audioService.getPosition();
				// A position of -1 is still passed to the seek bar, but the time text shows 0:00.
				if (i != -1)
				{
					player.seekBar.setProgress(i);
					player.setCurrentTime(TimeFormatter.format(i));
				} else
				{
					player.seekBar.setProgress(i);
					player.setCurrentTime("0:00");
				}
				if (player.audioService.isPlaying())
					player.seekBar.postDelayed(player.seekUpdater, 1000L);
			} else
			{
				Audio132631 audio98695 = player;
				player.updateSeekBar();
			}
	}
}

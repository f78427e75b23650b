/*
 * Sets the seek bar and time text from the service's position and reschedules player.seekUpdater
 * every 1000 ms while playback continues. If no seek bar exists yet, it calls updateSeekBar
 * instead.
 */
package com.mivorio.dev350134.app507556;

final class AudioProgressTask2 implements Runnable
{
	final Audio132631 player;

	AudioProgressTask2(Audio132631 player)
	{
		this.player = player;
	}

	public final void run()
	{
		if (player.audioService != null)
			if (player.seekBar != null)
			{
				int i = player.audioService.getPosition();
				// For -1 the time text is fixed at 0:00 rather than formatted, though the seek bar
				// still receives -1.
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
				Audio132631 audio98696 = player;
				player.updateSeekBar();
			}
	}
}

/*
 * Each run shows the current-time view (0) or hides it (4) according to player.testMode, then
 * flips that flag, so repeated runs make the view blink.
 */
package com.mivorio.dev350134.app507556;

final class AudioBlinkTask implements Runnable
{
	final Audio132631 player;

	AudioBlinkTask(Audio132631 player)
	{
		this.player = player;
	}

	public final void run()
	{
		if (player.currentTimeView != null)
		{
			if (player.testMode)
				player.currentTimeView.setVisibility(0);
			else
				player.currentTimeView.setVisibility(4);
			player.testMode = !player.testMode;
		}
	}
}

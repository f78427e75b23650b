/*
 * Makes the player's current-time view blink: each run sets it visible (0) when player.testMode is
 * true and invisible (4) otherwise, then inverts the flag so the next run does the opposite.
 */
package com.mivorio.dev350134.app507556;

final class AudioBlinkTask2 implements Runnable
{
	final Audio132631 player;

	AudioBlinkTask2(Audio132631 player)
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

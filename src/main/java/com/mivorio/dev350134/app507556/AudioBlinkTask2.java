package com.mivorio.dev350134.app507556;

final class AudioBlinkTask2 implements Runnable
{
	final Audio98696 player;

	AudioBlinkTask2(Audio98696 player)
	{
		this.player = player;
	}

	public final void run()
	{
		// Shows or hides the view on each run, then flips the flag for the next run; it does not
		// reschedule itself.
		if (player.blinkingView != null)
		{
			if (player.blinkVisible)
				player.blinkingView.setVisibility(0);
			else
				player.blinkingView.setVisibility(4);
			player.blinkVisible = !player.blinkVisible;
		}
	}
}

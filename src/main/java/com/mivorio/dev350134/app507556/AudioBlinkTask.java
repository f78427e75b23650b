package com.mivorio.dev350134.app507556;

/**
 * Toggles a view between visible and invisible each time it runs; it does not reschedule itself,
 * so the caller must post it again for each blink.
 */
final class AudioBlinkTask implements Runnable
{
	final Audio98695 player;

	AudioBlinkTask(Audio98695 player)
	{
		this.player = player;
	}

	public final void run()
	{
		if (player.blinkingView != null)
		{
			// Visibility 0 is VISIBLE and 4 is INVISIBLE, which keeps the view's layout space
			// while hidden.
			if (player.blinkVisible)
				player.blinkingView.setVisibility(0);
			else
				player.blinkingView.setVisibility(4);
			player.blinkVisible = !player.blinkVisible;
		}
	}
}

/*
 * Each run toggles the current-time view between visible (0) and invisible (4), using
 * pendingScroll as the blink phase; while the view is null it does nothing.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable3 implements Runnable
{
	final Audio137057 player;
	
	BlinkRunnable3(Audio137057 player)
	{
		this.player = player;
	}
	
	public final void run()
	{
		if(player.currentTimeView != null)
		{
			if(player.pendingScroll)
				player.currentTimeView.setVisibility(0);
			else
				player.currentTimeView.setVisibility(4);
			player.pendingScroll = !player.pendingScroll;
		}
	}
}

package com.mivorio.dev350134.app507556;

/**
 * Each run flips the blink view between visible and invisible.
 */
final class BlinkRunnable3 implements Runnable
{
	final Audio94219 player;
	
	BlinkRunnable3(Audio94219 player)
	{
		this.player = player;
	}
	
	public final void run()
	{
		if(player.blinkView != null)
		{
			if(player.blinkOn)
				player.blinkView.setVisibility(0);
			else
				player.blinkView.setVisibility(4);
			player.blinkOn = !player.blinkOn;
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.view.View;

final class PlayerBlinkTask
		implements Runnable
{
	private final PlayerActivity activity;
	
	PlayerBlinkTask(final PlayerActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Each run flips visibility once, so repeated posting makes the view blink. It does nothing
	 * while there is no view.
	 */
	@Override
	public final void run()
	{
		if (activity.blinkView != null)
		{
			if (activity.blinkVisible)
			{
				activity.blinkView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.blinkView.setVisibility(View.INVISIBLE);
			}

			activity.blinkVisible = !activity.blinkVisible;
		}
	}
}

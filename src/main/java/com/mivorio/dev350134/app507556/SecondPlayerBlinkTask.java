package com.mivorio.dev350134.app507556;

import android.view.View;

final class SecondPlayerBlinkTask
		implements Runnable
{
	private final SecondPlayerActivity activity;
	
	SecondPlayerBlinkTask(final SecondPlayerActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Toggles visibility on each run, making the view blink while the task keeps being posted. It
	 * skips the work when no view exists.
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

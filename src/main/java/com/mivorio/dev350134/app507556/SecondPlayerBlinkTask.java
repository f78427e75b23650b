/*
 * Runnable that alternates currentTimeView between visible and invisible, using testMode as the
 * phase flag and flipping it after each run. While the view is null, neither the view nor the flag
 * changes.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class SecondPlayerBlinkTask
		implements Runnable
{
	private final Audio132631 activity;
	
	SecondPlayerBlinkTask(final Audio132631 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.currentTimeView != null)
		{
			if (activity.testMode)
			{
				activity.currentTimeView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.currentTimeView.setVisibility(View.INVISIBLE);
			}

			activity.testMode = !activity.testMode;
		}
	}
}

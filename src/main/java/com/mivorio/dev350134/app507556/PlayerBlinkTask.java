/*
 * Runnable that makes the current-time view alternate between visible and invisible on each run,
 * using pendingRefresh as the phase. While the view is null it does nothing and the flag is not
 * changed.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class PlayerBlinkTask
		implements Runnable
{
	private final Audio95899 activity;
	
	PlayerBlinkTask(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.timeCurrentView != null)
		{
			if (activity.pendingRefresh)
			{
				activity.timeCurrentView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.timeCurrentView.setVisibility(View.INVISIBLE);
			}

			activity.pendingRefresh = !activity.pendingRefresh;
		}
	}
}

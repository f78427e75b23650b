/*
 * Each run sets currentTimeView visible or invisible from testMode and then inverts testMode, so
 * repeated runs blink the label. A null view leaves the flag unchanged.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class ViewBlinkRunnableTwo implements Runnable
{
	final Audio132631 activity;
	
	ViewBlinkRunnableTwo(Audio132631 a)
	{
		activity = a;
	}
	
	@Override
	public void run()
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

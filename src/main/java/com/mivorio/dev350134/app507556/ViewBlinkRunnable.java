/*
 * Each run shows or hides timeCurrent according to blinkVisible and then flips the flag, so
 * repeated runs make the time label blink. If the view is null, the flag does not change.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class ViewBlinkRunnable implements Runnable
{
	final Audio92866 activity;
	
	ViewBlinkRunnable(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void run()
	{
		if (activity.timeCurrent != null)
		{
			if (activity.blinkVisible)
			{
				activity.timeCurrent.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.timeCurrent.setVisibility(View.INVISIBLE);
			}

			activity.blinkVisible = !activity.blinkVisible;
		}
	}
}

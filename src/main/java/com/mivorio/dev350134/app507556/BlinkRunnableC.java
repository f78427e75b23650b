/*
 * Blinks the activity's current-time view: each run shows or hides it, then flips testMode, which
 * records the state the next run applies.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableC implements Runnable
{
	final Audio132631 activity;
	
	BlinkRunnableC(final Audio132631 activity) { this.activity = activity; }
	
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
			
			// Example: true makes the view visible and leaves false, so the next run hides it;
			// with no view, the flag stays put.
			activity.testMode = !activity.testMode;
		}			
	}
}

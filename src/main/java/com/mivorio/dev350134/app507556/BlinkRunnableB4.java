/*
 * Blinks the activity's current-time view: each run shows or hides it, then flips pendingRefresh,
 * which records the state the next run applies.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableB4 implements Runnable
{
	final Audio95899 activity;
	
	BlinkRunnableB4(final Audio95899 activity) { this.activity = activity; }
	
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
			
			// Example: true makes the view visible and leaves false, so the next run hides it;
			// with no view, the flag stays as it was.
			activity.pendingRefresh = !activity.pendingRefresh;
		}			
	}
}

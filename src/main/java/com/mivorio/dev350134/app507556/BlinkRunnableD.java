/*
 * Blinks the activity's current-time view: each run shows or hides it, then flips hidden, which
 * records the state the next run applies.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableD implements Runnable
{
	final Audio98723 activity;
	
	BlinkRunnableD(final Audio98723 activity) { this.activity = activity; }
	
	public final void run()
	{
		if (activity.currentTimeView != null)
		{
			if (activity.hidden)
			{
				activity.currentTimeView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.currentTimeView.setVisibility(View.INVISIBLE);
			}
			
			// Example: true makes the view visible and leaves false, so the next run hides it;
			// with no view, nothing changes.
			activity.hidden = !activity.hidden;
		}			
	}
}

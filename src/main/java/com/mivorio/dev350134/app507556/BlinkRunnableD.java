package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableD implements Runnable
{
	final Audio100300 activity;
	
	BlinkRunnableD(final Audio100300 activity) { this.activity = activity; }
	
	/**
	 * Each call shows or hides the view and then flips the flag, so repeated posts make it blink.
	 */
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

package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run flips blinkVisible, so repeated posts make blinkView alternate between visible and
 * invisible.
 */
final class ViewBlinkRunnableTwo implements Runnable
{
	final Audio94198 activity;
	
	ViewBlinkRunnableTwo(Audio94198 a)
	{
		activity = a;
	}
	
	@Override
	public void run()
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

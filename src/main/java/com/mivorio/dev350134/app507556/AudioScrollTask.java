/*
 * Runnable that scrolls the given view to the vertical offset saved in activity.trackInfoScrollY,
 * with the horizontal offset fixed at zero.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class AudioScrollTask
		implements Runnable
{
	private final Audio132631 activity;
	private final ScrollView scrollView;
	
	AudioScrollTask(final Audio132631 activity, final ScrollView scrollView)
	{
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void run()
	{
		scrollView.scrollTo(0, activity.trackInfoScrollY);
	}
}

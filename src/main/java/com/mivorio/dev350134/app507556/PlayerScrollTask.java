/*
 * Runnable that restores the scroll view to the vertical offset stored in
 * activity.trackInfoScrollY, keeping the horizontal offset at zero.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class PlayerScrollTask
		implements Runnable
{
	private final Audio95899 activity;
	private final ScrollView scrollView;
	
	PlayerScrollTask(final Audio95899 activity, final ScrollView scrollView)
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

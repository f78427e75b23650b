package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the saved vertical scroll offset of the player's scroll view.
 */
final class PlayerScrollTask
		implements Runnable
{
	private final PlayerActivity activity;
	private final ScrollView scrollView;
	
	PlayerScrollTask(final PlayerActivity activity, final ScrollView scrollView)
	{
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void run()
	{
		scrollView.scrollTo(0, activity.scrollY);
	}
}

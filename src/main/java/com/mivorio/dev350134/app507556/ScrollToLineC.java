/*
 * Scrolls the given ScrollView to the saved offset trackInfoScrollY, always at x 0;
 * PlaybackStartRunnableB resets that offset to 0 for a new track.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToLineC implements Runnable
{
	final Audio95899 activity;
	final ScrollView scrollView;
	
	ScrollToLineC(final Audio95899 activity,
	              final ScrollView scrollView)
	{
		this.activity = activity;
		this.scrollView = scrollView;
	}
	
	public final void run() { scrollView.scrollTo(0, activity.trackInfoScrollY); }
}

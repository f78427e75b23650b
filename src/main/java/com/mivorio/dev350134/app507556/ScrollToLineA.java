/*
 * Scrolls the given ScrollView to the saved offset trackInfoScrollY, always at x 0;
 * PlaybackStartRunnableC resets that offset to 0 for a new track.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToLineA implements Runnable
{
	final Audio132631 activity;
	final ScrollView scrollView;

	ScrollToLineA(final Audio132631 activity,
	              final ScrollView scrollView)
	{
		this.activity = activity;
		this.scrollView = scrollView;
	}

	public final void run() { scrollView.scrollTo(0, activity.trackInfoScrollY); }
}

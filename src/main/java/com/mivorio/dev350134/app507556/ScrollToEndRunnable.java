/*
 * Scrolls the given ScrollView to x 0 and the vertical offset saved in trackInfoScrollY; the shown
 * callers reset that value to 0, which means the top.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToEndRunnable implements Runnable
{
	final Audio92866 activity;
	final ScrollView scrollView;
	
	ScrollToEndRunnable(Audio92866 a, ScrollView v)
	{
		activity = a;
		scrollView = v;
	}
	
	@Override
	public void run()
	{
		scrollView.scrollTo(0, activity.trackInfoScrollY);
	}
}

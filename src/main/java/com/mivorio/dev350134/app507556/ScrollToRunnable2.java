/*
 * Moves the scroll view back to the left edge and to Audio92866's trackInfoScrollY as it stands
 * when run() executes.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToRunnable2 implements Runnable
{
	final Audio92866 activity;
    final ScrollView scrollView;

    ScrollToRunnable2(Audio92866 audioActivity, ScrollView scrollview)
    {
        super();
        activity = audioActivity;
        scrollView = scrollview;
    }

    public final void run()
    {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

/*
 * Scrolls the given view to x = 0 and Audio132631's trackInfoScrollY, reading the field at run
 * time, not at construction.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToRunnable implements Runnable
{
    final Audio132631 activity;
    final ScrollView scrollView;

    ScrollToRunnable(Audio132631 audioActivity, ScrollView scrollview)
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

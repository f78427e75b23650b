/*
 * Scrolls the given ScrollView to Audio98723's trackInfoScrollY, reading the field at run time, so
 * the latest value applies.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollPositionRunnable22
    implements Runnable
{
    final Audio98723 activity;
    final ScrollView scrollView;

    ScrollPositionRunnable22(Audio98723 a, ScrollView s)
    {
        activity = a;
        scrollView = s;
    }

    public final void run()
    {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

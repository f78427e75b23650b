/*
 * Scrolls the given ScrollView to Audio96528's trackInfoScrollY, reading the field at run time, so
 * the value set last applies.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollPositionRunnable2 implements Runnable
{
    final Audio96528 activity;
    final ScrollView scrollView;

    ScrollPositionRunnable2(Audio96528 a, ScrollView s)
    {
        activity = a;
        scrollView = s;
    }

    public final void run()
    {
        scrollView.scrollTo(0, activity.trackInfoScrollY);
    }
}

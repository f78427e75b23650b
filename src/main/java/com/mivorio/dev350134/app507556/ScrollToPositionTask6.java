/*
 * Scrolls the captured ScrollView vertically to trackInfoScrollY, reading the activity's value at
 * the moment run executes.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionTask6
    implements Runnable
{

    final Audio76131 audio;
    final ScrollView scrollView;

    ScrollToPositionTask6(Audio76131 audio, ScrollView scrollView)
    {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    public final void run()
    {
        scrollView.scrollTo(0, audio.trackInfoScrollY);
    }
}

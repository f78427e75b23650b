/*
 * Scrolls the given ScrollView to the activity's stored track-info offset, reading
 * trackInfoScrollY when run rather than when constructed.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionAction implements Runnable {
    final Audio132631 audio;
    final ScrollView scrollView;

    ScrollToPositionAction(Audio132631 audio, ScrollView scrollView)
    {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public final void run()
    {
        this.scrollView.scrollTo(0, this.audio.trackInfoScrollY);
    }
}

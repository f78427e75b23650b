/*
 * Scrolls the given view to the saved vertical offset trackInfoScrollY, which the info callbacks
 * reset to 0 for each new track.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class Audio111105ScrollRunnable implements Runnable {
    final Audio132631 activity;
    final ScrollView scrollView;

    Audio111105ScrollRunnable(Audio132631 audio111105, ScrollView scrollView) {
        this.activity = audio111105;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.scrollTo(0, this.activity.trackInfoScrollY);
    }
}

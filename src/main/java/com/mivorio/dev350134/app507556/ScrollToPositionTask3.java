/*
 * Scrolls the view to trackInfoScrollY, which is read when the task runs rather than when it is
 * built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionTask3 implements Runnable {
    final ScrollView view;
    final Audio137057 audio;

    ScrollToPositionTask3(Audio137057 audio, ScrollView view) {
        this.audio = audio;
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollTo(0, audio.trackInfoScrollY);
    }
}

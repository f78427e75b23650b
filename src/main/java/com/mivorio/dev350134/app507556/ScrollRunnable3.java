/*
 * Scrolls the given view to the saved vertical offset trackInfoScrollY, keeping the horizontal
 * offset at zero.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollRunnable3 implements Runnable {

    final Audio98723 audio;
    final ScrollView view;

    ScrollRunnable3(Audio98723 playeractivityb, ScrollView scrollview) {
        audio = playeractivityb;
        view = scrollview;
    }

    public final void run() {
        // A trackInfoScrollY of 0 returns the view to its top.
        view.scrollTo(0, audio.trackInfoScrollY);
    }
}

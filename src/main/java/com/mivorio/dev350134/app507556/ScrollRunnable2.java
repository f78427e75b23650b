/*
 * Scrolls the given view to the saved vertical offset trackInfoScrollY, always keeping x at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollRunnable2 implements Runnable {
    final Audio95899 player;
    final ScrollView scrollView;

    ScrollRunnable2(Audio95899 player, ScrollView scrollview) {
        this.player = player;
        scrollView = scrollview;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, player.trackInfoScrollY);
    }
}

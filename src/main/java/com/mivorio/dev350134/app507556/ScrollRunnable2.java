package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the saved vertical scroll position once layout has run.
 */
final class ScrollRunnable2 implements Runnable {
    final PlayerScreen player;
    final ScrollView scrollView;

    ScrollRunnable2(PlayerScreen player, ScrollView scrollview) {
        this.player = player;
        scrollView = scrollview;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, player.scrollY);
    }
}

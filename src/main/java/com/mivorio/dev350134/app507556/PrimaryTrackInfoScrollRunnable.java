/*
 * Scrolls the given ScrollView vertically to owner.trackInfoScrollY, which restores a saved
 * position. Running it as a posted Runnable lets it act after the view is laid out.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class PrimaryTrackInfoScrollRunnable implements Runnable {
    final Audio102455 owner;
    final ScrollView scrollView;

    PrimaryTrackInfoScrollRunnable(Audio102455 owner, ScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, owner.trackInfoScrollY);
    }
}

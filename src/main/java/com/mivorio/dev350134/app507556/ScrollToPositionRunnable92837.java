/*
 * Scrolls a ScrollView to the screen's trackInfoScrollY, read when the runnable runs and not when
 * it is built, with x kept at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable92837 implements Runnable {
    final Audio132631 owner;
    final ScrollView scrollView;

    ScrollToPositionRunnable92837(final Audio132631 audio, final ScrollView view) {
        owner = audio;
        scrollView = view;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, owner.trackInfoScrollY);
    }
}

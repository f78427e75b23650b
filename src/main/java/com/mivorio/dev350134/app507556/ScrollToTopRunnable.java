/*
 * Restores the owner's saved trackInfoScrollY on the given scroll view at x 0; it lands at the top
 * only when that offset is 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToTopRunnable implements Runnable {
    private final Audio92866 owner;
    private final ScrollView scrollView;

    ScrollToTopRunnable(final Audio92866 owner, final ScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, owner.trackInfoScrollY);
    }
}

/*
 * Sets the ScrollView's vertical offset to the owner's trackInfoScrollY with x at 0. The offset is
 * read when run, not when this object is constructed.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Scrolls a ScrollView to the saved position.
 */
final class ScrollToPositionRunnable implements Runnable {
    private final Audio92866 owner;
    private final ScrollView scrollView;

    ScrollToPositionRunnable(final Audio92866 owner, final ScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, owner.trackInfoScrollY);
    }
}

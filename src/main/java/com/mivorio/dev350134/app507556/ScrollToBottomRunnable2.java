/*
 * Scrolls the given ScrollView to Audio92866's trackInfoScrollY offset, read when the runnable
 * runs rather than when it is created.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToBottomRunnable2 implements Runnable {
	private final Audio92866 owner;
	private final ScrollView scrollView;

	ScrollToBottomRunnable2(Audio92866 activity, ScrollView scroller) {
		owner = activity;
		scrollView = scroller;
	}
	
	public final void run() {
		scrollView.scrollTo(0, owner.trackInfoScrollY);
	}	
}

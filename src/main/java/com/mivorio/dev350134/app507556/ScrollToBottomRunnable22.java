/*
 * Scrolls the given ScrollView to Audio95899's trackInfoScrollY offset, which is read when the
 * runnable runs, not when it is built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToBottomRunnable22 implements Runnable {
	private final Audio95899 owner;
	private final ScrollView scrollView;

	ScrollToBottomRunnable22(Audio95899 activity, ScrollView scroller) {
		owner = activity;
		scrollView = scroller;
	}
	
	public final void run() {
		scrollView.scrollTo(0, owner.trackInfoScrollY);
	}	
}

/*
 * Scrolls the view to mTrackInfoScrollY at run time, not at construction; the horizontal offset is
 * always 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnableB2 implements Runnable {
	final Audio132688 activity;
	final ScrollView scrollView;
	
	ScrollToPositionRunnableB2(Audio132688 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		scrollView.scrollTo(0, activity.mTrackInfoScrollY);
	}
}

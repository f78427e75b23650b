/*
 * Scrolls the given view to x 0 and the activity's saved trackInfoScrollY when run, restoring a
 * stored vertical position.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollPositionRunnableA implements Runnable {
	final Audio95899 activity;
	final ScrollView scrollView;
	ScrollPositionRunnableA(Audio95899 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}
	@Override
	public final void run() {
		scrollView.scrollTo(0, activity.trackInfoScrollY);
	}
}

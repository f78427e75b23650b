/*
 * Scrolls the given view to x 0 and the activity's saved trackInfoScrollY when run.
 * TrackLoadedRunnable sets that offset to 0 before showing a new track.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollPositionRunnable implements Runnable {
	final Audio137057 activity;
	final ScrollView scrollView;
	ScrollPositionRunnable(Audio137057 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}
	@Override
	public final void run() {
		scrollView.scrollTo(0, activity.trackInfoScrollY);
	}
}

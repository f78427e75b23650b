package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollPositionRunnable implements Runnable {
	final Audio93733 activity;
	final ScrollView scrollView;
	ScrollPositionRunnable(Audio93733 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}
	@Override
	public final void run() {
		// Restores the saved vertical scroll offset; the horizontal offset is always 0.
		scrollView.scrollTo(0, activity.scrollY);
	}
}

package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Scrolls a view to the activity's saved vertical position.
 */
final class ScrollToPositionRunnable3 implements Runnable {
	final Audio137057 activity;
	final ScrollView scrollView;
	
	ScrollToPositionRunnable3(final Audio137057 aActivity, final ScrollView aView) {
		activity = aActivity;
		scrollView = aView;
	}
	
	@Override
	public final void run() {
		// This runs after layout, because scrolling before the view is measured can have no
		// effect.
		scrollView.scrollTo(0, activity.trackInfoScrollY);
	}
}

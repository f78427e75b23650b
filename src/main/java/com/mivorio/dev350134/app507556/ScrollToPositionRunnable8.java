/*
 * Scrolls the given ScrollView to the vertical offset saved in trackInfoScrollY, with the
 * horizontal offset fixed at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable8 implements Runnable {

	final Audio137057 activity;
	final ScrollView view;

	ScrollToPositionRunnable8(Audio137057 activity, ScrollView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.scrollTo(0, activity.trackInfoScrollY);
	}

}

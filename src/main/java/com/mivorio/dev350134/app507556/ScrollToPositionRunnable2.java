/*
 * Scrolls the given ScrollView to the activity's trackInfoScrollY, read when run executes rather
 * than when the runnable is built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable2 implements Runnable {
	final Audio95899 activity;
	final ScrollView infoScroll;
	
	ScrollToPositionRunnable2(Audio95899 audio93736, ScrollView scrollview) {
		activity = audio93736;
		infoScroll = scrollview;
	}
	
	@Override
	public final void run() {
		infoScroll.scrollTo(0, activity.trackInfoScrollY);
	}
}

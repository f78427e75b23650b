/*
 * Scrolls the given ScrollView to the Audio92866 activity's trackInfoScrollY, read at run time
 * rather than when the runnable is built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable93735 implements Runnable {
	final Audio92866 activity;
	final ScrollView infoScroll;
	
	ScrollToPositionRunnable93735(Audio92866 audio93735, ScrollView scrollview) {
		activity = audio93735;
		infoScroll = scrollview;
	}
	
	@Override
	public final void run() {
		infoScroll.scrollTo(0, activity.trackInfoScrollY);
	}
}

/*
 * Restores a ScrollView's vertical offset, reading mTrackInfoScrollY when run, so a posted run
 * sees later changes.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable13 implements Runnable {

	final Audio132688 activity;
	final ScrollView scrollView;
	
	ScrollToPositionRunnable13(Audio132688 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}


	@Override
	public final void run() {
		scrollView.scrollTo(0, activity.mTrackInfoScrollY);
	}

}

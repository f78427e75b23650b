/*
 * When run, scrolls the view to x 0 and y trackInfoScrollY, using the activity's value at that
 * moment, not at construction.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnableAlt2 implements Runnable {
	final Audio92866 audio;
	final ScrollView scrollView;
	
	ScrollToPositionRunnableAlt2(final Audio92866 owner, final ScrollView view) {
		super();
		audio = owner;
		scrollView = view;
	}
	
	@Override
	public final void run() {
		scrollView.scrollTo(0, audio.trackInfoScrollY);
	}
}

/*
 * Scrolls the given view vertically to the activity's trackInfoScrollY, reading that value when
 * run rather than when constructed.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable6 implements Runnable {
	final Audio92866 audio;
	final ScrollView scrollView;
	
	ScrollToPositionRunnable6(final Audio92866 owner, final ScrollView view) {
		super();
		audio = owner;
		scrollView = view;
	}
	
	@Override
	public final void run() {
		scrollView.scrollTo(0, audio.trackInfoScrollY);
	}
}

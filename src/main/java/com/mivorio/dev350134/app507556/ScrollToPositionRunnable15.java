package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Scrolls the track info view to the owner's saved vertical position.
 */
final class ScrollToPositionRunnable15 implements Runnable {
	final Audio137057 owner;
	final ScrollView scrollView;

	ScrollToPositionRunnable15(Audio137057 owner, ScrollView scrollView) {
		this.owner = owner;
		this.scrollView = scrollView;
	}

	/**
	 * Posted rather than run directly, so that the scroll happens after the view has been laid
	 * out.
	 */
	@Override
	public final void run() {
		scrollView.scrollTo(0, owner.trackInfoScrollY);
	}
}

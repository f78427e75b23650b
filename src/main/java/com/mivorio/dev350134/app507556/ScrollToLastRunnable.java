/*
 * Scrolls the given view to the player's stored trackInfoScrollY offset, with x kept at zero, so
 * added text keeps the saved position.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/** Runnable for scrolling after text added */
final class ScrollToLastRunnable implements Runnable {
	final Audio137057 player;

	final ScrollView scrollView;

	ScrollToLastRunnable(final Audio137057 player,
			final ScrollView scrollView) {
		this.player = player;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, player.trackInfoScrollY);
	}
};

/*
 * Moves the given scroll view back to the vertical offset saved in the player's trackInfoScrollY,
 * leaving the horizontal position at zero.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/** Runnable for scrolling after text added */
final class ScrollToLastRunnable76098 implements Runnable {
	final Audio137057 player;

	final ScrollView scrollView;

	ScrollToLastRunnable76098(final Audio137057 player,
			final ScrollView scrollView) {
		this.player = player;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, player.trackInfoScrollY);
	}
};

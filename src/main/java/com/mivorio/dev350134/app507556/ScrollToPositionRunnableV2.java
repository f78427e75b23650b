/*
 * Moves the scroll view to x 0 and the stored trackInfoScrollY; that value is read at run time,
 * not at construction.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnableV2 implements Runnable {

	ScrollToPositionRunnableV2(Audio137057 player, ScrollView scrollView) {
		this.player = player;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		this.scrollView.scrollTo(0, this.player.trackInfoScrollY);
	}

	private final ScrollView scrollView;
	private final Audio137057 player;
}

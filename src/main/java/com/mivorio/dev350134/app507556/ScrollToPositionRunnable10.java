/*
 * Scrolls the given view to the saved vertical offset trackInfoScrollY with x at 0. The offset is
 * read when the runnable runs, not when it is created.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable10 implements Runnable {

	ScrollToPositionRunnable10(Audio132631 player, ScrollView scrollView) {
		this.player = player;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		this.scrollView.scrollTo(0, this.player.trackInfoScrollY);
	}

	private final ScrollView scrollView;
	private final Audio132631 player;
}

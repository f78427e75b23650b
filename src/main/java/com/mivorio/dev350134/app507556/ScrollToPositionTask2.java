/*
 * Scrolls the given ScrollView vertically to Audio92866's trackInfoScrollY and keeps x at 0. A
 * value of 0 shows the top.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionTask2 implements Runnable {

	final Audio92866 player;
	final ScrollView scrollView;

	ScrollToPositionTask2(final Audio92866 player, final ScrollView scrollView) {
		this.player = player;
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		scrollView.scrollTo(0, player.trackInfoScrollY);
	}
}

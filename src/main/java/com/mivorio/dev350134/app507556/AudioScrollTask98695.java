/*
 * Scrolls the given ScrollView to the vertical offset saved in player.trackInfoScrollY, with the
 * horizontal offset at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class AudioScrollTask98695 implements Runnable
{
	final Audio132631 player;
	final ScrollView scrollView;

	AudioScrollTask98695(Audio132631 player, ScrollView scrollView)
	{
		this.player = player;
		this.scrollView = scrollView;
	}

	public final void run()
	{
		scrollView.scrollTo(0, player.trackInfoScrollY);
	}
}

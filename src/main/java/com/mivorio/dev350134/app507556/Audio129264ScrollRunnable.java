/*
 * Runnable that restores the saved vertical scroll by moving the given view to the owner's
 * trackInfoScrollY, with x fixed at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class Audio129264ScrollRunnable implements Runnable
{
	final Audio137057 audio;
	final ScrollView view;

	Audio129264ScrollRunnable(Audio137057 audio129264, ScrollView scrollview)
	{
		audio = audio129264;
		view = scrollview;
	}

	@Override
	public final void run()
	{
		view.scrollTo(0, audio.trackInfoScrollY);
	}
}

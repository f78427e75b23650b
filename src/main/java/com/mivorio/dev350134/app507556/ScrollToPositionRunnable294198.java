/*
 * Scrolls the given ScrollView to the saved offset trackInfoScrollY with x kept at 0; the offset
 * is read when the runnable runs.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionRunnable294198 implements Runnable
{
	final Audio132631 audio;
	final ScrollView view;
	
	ScrollToPositionRunnable294198(Audio132631 audio, ScrollView view)
	{
		this.audio = audio;
		this.view = view;
	}
	
	public final void run()
	{
		view.scrollTo(0, audio.trackInfoScrollY);
	}
}

/*
 * Scrolls the given ScrollView to the saved offset trackInfoScrollY with x kept at 0; the offset
 * is read when the runnable runs, not when it is created.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class PlayerScrollRunnable implements Runnable
{
	final Audio137057 audio;
	final ScrollView view;
	
	PlayerScrollRunnable(Audio137057 audio, ScrollView view)
	{
		this.audio = audio;
		this.view = view;
	}
	
	public final void run()
	{
		view.scrollTo(0, audio.trackInfoScrollY);
	}
}

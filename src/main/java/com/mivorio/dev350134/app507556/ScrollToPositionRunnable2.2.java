package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the info view to the saved vertical scroll offset.
 */
final class ScrollToPositionRunnable2 implements Runnable
{
	final Audio94198 audio;
	final ScrollView view;
	
	ScrollToPositionRunnable2(Audio94198 audio, ScrollView view)
	{
		this.audio = audio;
		this.view = view;
	}
	
	public final void run()
	{
		view.scrollTo(0, audio.infoScrollY);
	}
}

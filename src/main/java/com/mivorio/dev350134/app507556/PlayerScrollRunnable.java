package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

/**
 * Restores the info view to the saved vertical scroll offset.
 */
final class PlayerScrollRunnable implements Runnable
{
	final Audio94219 audio;
	final ScrollView view;
	
	PlayerScrollRunnable(Audio94219 audio, ScrollView view)
	{
		this.audio = audio;
		this.view = view;
	}
	
	public final void run()
	{
		view.scrollTo(0, audio.infoScrollY);
	}
}

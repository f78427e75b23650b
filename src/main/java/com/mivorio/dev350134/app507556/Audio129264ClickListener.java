/*
 * Dialog click listener that clears the owner's showingTrackInfo flag for any button, since the
 * which argument is never read.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio129264ClickListener implements android.content.DialogInterface.OnClickListener
{
	final Audio137057 audio;
	Audio129264ClickListener(Audio137057 audio129264)
	{
		audio = audio129264;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		audio.showingTrackInfo = false;
	}
}

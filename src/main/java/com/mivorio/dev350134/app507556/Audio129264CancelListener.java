/*
 * Dialog cancel listener that clears the owner's showingTrackInfo flag when the dialog is
 * cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio129264CancelListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio137057 audio;
	Audio129264CancelListener(Audio137057 audio129264)
	{
		audio = audio129264;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		audio.showingTrackInfo = false;
	}
}

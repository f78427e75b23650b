package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Resets the shown flag when any button of the info dialog is clicked.
 */
final class Audio129264ClickListener implements android.content.DialogInterface.OnClickListener
{
	final Audio129264 audio;
	Audio129264ClickListener(Audio129264 audio129264)
	{
		audio = audio129264;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		audio.infoDialogShown = false;
	}
}

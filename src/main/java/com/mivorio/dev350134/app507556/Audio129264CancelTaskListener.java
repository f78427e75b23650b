package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling dialog 3 also cancels a running track info task.
 */
final class Audio129264CancelTaskListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio129264 audio;

	Audio129264CancelTaskListener(Audio129264 audio129264)
	{
		audio = audio129264;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		if (audio.trackInfoTask != null)
		{
			// Passing true interrupts the task if it is already running.
			audio.trackInfoTask.cancel(true);
			Audio129264.access$5300(audio);
			Audio129264.access$5000(audio);
			audio.removeDialog(3);
		}
	}
}

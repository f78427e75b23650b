/*
 * Dialog cancel listener that stops the owner's pending task, clears the task and its item, and
 * removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio129264CancelTaskListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio137057 audio;

	Audio129264CancelTaskListener(Audio137057 audio129264)
	{
		audio = audio129264;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		// With no pending task, cancelling does nothing, and dialog 3 is not removed here.
		if (audio.pendingTask != null)
		{
			audio.pendingTask.cancel(true);
			audio.pendingTask = null;
			audio.pendingItem = null;
			audio.removeDialog(3);
		}
	}
}

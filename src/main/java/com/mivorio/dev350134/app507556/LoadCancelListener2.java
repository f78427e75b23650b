/*
 * Cancelling the dialog aborts the running infoTask with interruption, drops it and the pending
 * track, and removes dialog 3. If there is no task, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener2 implements DialogInterface.OnCancelListener
{
	final Audio132631 audio;
	
	LoadCancelListener2(Audio132631 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		if(audio.infoTask != null)
		{
			audio.infoTask.cancel(true);
			audio.infoTask = null;
			audio.pendingTrack = null;
			audio.removeDialog(3);
		}
	}
}

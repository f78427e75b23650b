/*
 * Cancelling the dialog aborts the running pendingTask with interruption, drops it and the pending
 * item, and removes dialog 3. If there is no task, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerLoadCancelListener implements DialogInterface.OnCancelListener
{
	final Audio137057 audio;
	
	PlayerLoadCancelListener(Audio137057 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		if(audio.pendingTask != null)
		{
			audio.pendingTask.cancel(true);
			audio.pendingTask = null;
			audio.pendingItem = null;
			audio.removeDialog(3);
		}
	}
}

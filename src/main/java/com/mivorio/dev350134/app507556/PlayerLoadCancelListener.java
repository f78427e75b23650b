package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling dialog 3 also stops the info task that is running.
 */
final class PlayerLoadCancelListener implements DialogInterface.OnCancelListener
{
	final Audio94219 audio;
	
	PlayerLoadCancelListener(Audio94219 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		// With no task running, cancelling does nothing.
		if(audio.infoTask != null)
		{
			audio.infoTask.cancel(true);
			Audio94219.access$5300(audio);
			Audio94219.access$5000(audio);
			audio.removeDialog(3);
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling dialog 3 also stops the info task that is running.
 */
final class LoadCancelListener2 implements DialogInterface.OnCancelListener
{
	final Audio94198 audio;
	
	LoadCancelListener2(Audio94198 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		// With no task running, cancelling does nothing, and dialog 3 is not removed here.
		if(audio.infoTask != null)
		{
			audio.infoTask.cancel(true);
			Audio94198.access$5300(audio);
			Audio94198.access$5000(audio);
			audio.removeDialog(3);
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the visible flag when the info dialog is cancelled.
 */
final class PlayerDismissCancelListener implements DialogInterface.OnCancelListener
{
	final Audio94219 audio;
	
	PlayerDismissCancelListener(Audio94219 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		audio.infoDialogVisible = false;
	}
}

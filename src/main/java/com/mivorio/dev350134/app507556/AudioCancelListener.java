package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears showingInfo when the info dialog is cancelled.
 */
final class AudioCancelListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio98695 player;

	AudioCancelListener(Audio98695 player)
	{
		this.player = player;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		player.showingInfo = false;
	}
}

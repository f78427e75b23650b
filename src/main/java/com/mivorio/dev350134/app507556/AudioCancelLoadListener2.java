/*
 * When the dialog is cancelled while infoTask exists, it cancels that task with cancel(true),
 * nulls it and pendingTrack, and removes dialog 3. Otherwise the cancel is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelLoadListener2 implements android.content.DialogInterface.OnCancelListener
{
	final Audio132631 player;

	AudioCancelLoadListener2(Audio132631 player)
	{
		this.player = player;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		if (player.infoTask != null)
		{
			player.infoTask.cancel(true);
			player.infoTask = null;
			player.pendingTrack = null;
			player.removeDialog(3);
		}
	}
}

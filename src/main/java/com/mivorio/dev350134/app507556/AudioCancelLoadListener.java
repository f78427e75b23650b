/*
 * When the dialog is cancelled, it stops a pending track-info load: it calls cancel(true) on
 * infoTask, drops the task and pendingTrack, and removes dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelLoadListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio132631 player;

	AudioCancelLoadListener(Audio132631 player)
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

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelLoadListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio98695 player;

	AudioCancelLoadListener(Audio98695 player)
	{
		this.player = player;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		// Does nothing if no info task exists; otherwise interrupts it and removes dialog 3.
		if (player.infoTask != null)
		{
			player.infoTask.cancel(true);
			Audio98695.access$5300(player);
			Audio98695.access$5000(player);
			player.removeDialog(3);
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelLoadListener2 implements android.content.DialogInterface.OnCancelListener
{
	final Audio98696 player;

	AudioCancelLoadListener2(Audio98696 player)
	{
		this.player = player;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		// With no running info task the cancel is ignored and dialog 3 is left alone.
		if (player.infoTask != null)
		{
			player.infoTask.cancel(true);
			Audio98696.access$5300(player);
			Audio98696.access$5000(player);
			player.removeDialog(3);
		}
	}
}

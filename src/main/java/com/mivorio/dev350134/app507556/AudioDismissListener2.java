/*
 * Clears player.showingTrackInfo on a click of any button in the attached dialog, whatever its
 * index.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioDismissListener2 implements android.content.DialogInterface.OnClickListener
{
	final Audio132631 player;

	AudioDismissListener2(Audio132631 player)
	{
		this.player = player;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		player.showingTrackInfo = false;
	}
}

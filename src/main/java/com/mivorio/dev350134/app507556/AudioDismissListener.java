/*
 * A click on any button of the attached dialog clears player.showingTrackInfo; the button index is
 * ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioDismissListener implements android.content.DialogInterface.OnClickListener
{
	final Audio132631 player;

	AudioDismissListener(Audio132631 player)
	{
		this.player = player;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		player.showingTrackInfo = false;
	}
}

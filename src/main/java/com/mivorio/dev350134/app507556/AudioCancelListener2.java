/*
 * Clears player.showingTrackInfo when the attached dialog is cancelled, undoing the flag that is
 * set just before dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelListener2 implements android.content.DialogInterface.OnCancelListener
{
	final Audio132631 player;

	AudioCancelListener2(Audio132631 player)
	{
		this.player = player;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		player.showingTrackInfo = false;
	}
}

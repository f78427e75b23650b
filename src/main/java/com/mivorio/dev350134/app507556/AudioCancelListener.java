/*
 * Cancelling the dialog this listener is attached to clears player.showingTrackInfo, the flag that
 * AudioInfoLoadListener and AudioLoadRunnable set before showing dialog 2.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelListener implements android.content.DialogInterface.OnCancelListener
{
	final Audio132631 player;

	AudioCancelListener(Audio132631 player)
	{
		this.player = player;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		player.showingTrackInfo = false;
	}
}

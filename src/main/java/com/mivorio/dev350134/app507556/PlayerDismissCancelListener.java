/*
 * Clears showingTrackInfo when the attached dialog is cancelled, so the activity stops treating it
 * as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerDismissCancelListener implements DialogInterface.OnCancelListener
{
	final Audio137057 audio;
	
	PlayerDismissCancelListener(Audio137057 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		audio.showingTrackInfo = false;
	}
}

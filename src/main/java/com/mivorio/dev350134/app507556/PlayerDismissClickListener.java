/*
 * Clears showingTrackInfo when any button of the attached dialog is clicked; the which argument is
 * ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerDismissClickListener implements DialogInterface.OnClickListener
{
	final Audio137057 audio;
	
	PlayerDismissClickListener(Audio137057 audio)
	{
		this.audio = audio;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		audio.showingTrackInfo = false;
	}
}

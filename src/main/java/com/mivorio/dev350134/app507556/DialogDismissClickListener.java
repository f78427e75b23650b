/*
 * Clears showingTrackInfo when any button of the attached dialog is clicked; the which argument is
 * ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener
{
	final Audio132631 audio;
	
	DialogDismissClickListener(Audio132631 audio)
	{
		this.audio = audio;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		audio.showingTrackInfo = false;
	}
}

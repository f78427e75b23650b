/*
 * Clears showingTrackInfo on any click in the attached dialog, whichever button was pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioDismissClickListener
		implements DialogInterface.OnClickListener
{
	private final Audio132631 activity;
	
	AudioDismissClickListener(final Audio132631 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		activity.showingTrackInfo = false;
	}
}

/*
 * Clears trackInfoOpen on any click in the attached dialog, whichever button was pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerClickResetListener
		implements DialogInterface.OnClickListener
{
	private final Audio95899 activity;
	
	PlayerClickResetListener(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		activity.trackInfoOpen = false;
	}
}

/*
 * Clears trackInfoOpen when the dialog it is attached to is cancelled, for example by the back
 * key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelResetListener
		implements DialogInterface.OnCancelListener
{
	private final Audio95899 activity;
	
	PlayerCancelResetListener(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		activity.trackInfoOpen = false;
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the dialog-showing flag when the dialog is dismissed with back.
 */
final class PlayerCancelResetListener
		implements DialogInterface.OnCancelListener
{
	private final PlayerActivity activity;
	
	PlayerCancelResetListener(final PlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		activity.dialogShowing = false;
	}
}

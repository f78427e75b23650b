/*
 * Clears Audio92866's showingTrackInfo flag when the attached dialog is cancelled, so the activity
 * stops treating the info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener4 implements DialogInterface.OnCancelListener
{
	final Audio92866 activity;
	
	DialogCancelListener4(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.showingTrackInfo = false;
	}
}

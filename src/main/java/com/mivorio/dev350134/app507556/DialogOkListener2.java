/*
 * Clears showingTrackInfo on any button click of the attached dialog, since which is ignored,
 * matching the cancel path.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogOkListener2 implements DialogInterface.OnClickListener
{
	final Audio92866 activity;
	
	DialogOkListener2(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.showingTrackInfo = false;
	}
}

/*
 * Removes dialog 3 and shows a long toast reporting that track info could not be fetched.
 * pendingItem and loadTask are not touched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable94197 implements Runnable
{
	final Audio92866 activity;
	
	TrackInfoErrorRunnable94197(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void run()
	{
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

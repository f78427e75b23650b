/*
 * Reports a failed track info lookup: it removes loading dialog 3 and shows the
 * unable_to_get_track_info message as a long toast.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackErrorToastRunnableB implements Runnable
{
	final Audio95899 activity;
	
	TrackErrorToastRunnableB(final Audio95899 activity) { this.activity = activity; }
	
	public final void run()
	{
		activity.removeDialog(3);
		Toast toast = Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG);
		toast.show();
	}
}

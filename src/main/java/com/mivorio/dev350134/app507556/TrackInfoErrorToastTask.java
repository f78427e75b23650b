/*
 * Runnable for a failed track info load: removes dialog 3 and shows a long toast. Unlike the
 * success paths, it does not clear pendingTask or pendingItem.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorToastTask
		implements Runnable
{
	private final Audio95899 activity;
	
	TrackInfoErrorToastTask(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		final int dialogId = 3;

		activity.removeDialog(dialogId);

		Toast.makeText(activity, R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG)
				.show();
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelTaskListener
		implements DialogInterface.OnCancelListener
{
	private final PlayerActivity activity;

	PlayerCancelTaskListener(final PlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		// Only acts while a sync task exists; it cancels the task, clears and stops sync, then
		// closes the progress dialog.
		if (activity.syncTask != null)
		{
			activity.syncTask.cancel(true);
			PlayerActivity.clearSyncTask(activity);
			PlayerActivity.stopSync(activity);
			activity.removeDialog(3);
		}
	}
}

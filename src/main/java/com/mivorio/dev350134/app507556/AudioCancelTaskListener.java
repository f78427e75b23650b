package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelTaskListener
		implements DialogInterface.OnCancelListener
{
	private final AudioActivity activity;

	AudioCancelTaskListener(final AudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		// Does nothing unless a sync task is running, so cancelling a dialog with no task is
		// harmless.
		if (activity.syncTask != null)
		{
			activity.syncTask.cancel(true);
			// Clears the task reference after cancelling, so a later cancel does not act on a
			// finished task.
			AudioActivity.clearSyncTask(activity);
			AudioActivity.stopSync(activity);
			activity.removeDialog(3);
		}
	}
}

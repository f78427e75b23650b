/*
 * On cancel, interrupts and clears the running info task, clears the pending track and removes
 * dialog 3; with no task set, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelTaskListener
		implements DialogInterface.OnCancelListener
{
	private final Audio132631 activity;

	AudioCancelTaskListener(final Audio132631 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		if (activity.infoTask != null)
		{
			activity.infoTask.cancel(true);
			activity.infoTask = null;
			activity.pendingTrack = null;
			activity.removeDialog(3);
		}
	}
}

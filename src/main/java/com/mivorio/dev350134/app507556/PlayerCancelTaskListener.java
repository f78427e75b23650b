/*
 * If a track info request is pending when the dialog is cancelled, interrupts that task and clears
 * it and its item, then removes dialog 3; otherwise it does nothing. This works with the success
 * paths, which clear pendingTask themselves.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelTaskListener
		implements DialogInterface.OnCancelListener
{
	private final Audio95899 activity;

	PlayerCancelTaskListener(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		if (activity.pendingTask != null)
		{
			activity.pendingTask.cancel(true);
			activity.pendingTask = null;
			activity.pendingItem = null;
			activity.removeDialog(3);
		}
	}
}

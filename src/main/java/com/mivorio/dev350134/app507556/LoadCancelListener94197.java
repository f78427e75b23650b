/*
 * When the attached dialog is cancelled, cancels a running loadTask with interruption, clears the
 * task and pending item, and removes dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener94197 implements DialogInterface.OnCancelListener
{
	final Audio92866 activity;
	
	LoadCancelListener94197(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (activity.loadTask != null)
		{
			activity.loadTask.cancel(true);
			activity.loadTask = null;
			activity.pendingItem = null;
			activity.removeDialog(3);
		}
	}
}

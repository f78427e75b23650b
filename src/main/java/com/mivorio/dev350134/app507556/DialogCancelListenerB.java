/*
 * When the dialog is cancelled, stops any pending task with cancel(true), clears pendingTask and
 * pendingItem, and removes dialog 3, the loading dialog; with no pending task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListenerB implements DialogInterface.OnCancelListener
{
	final Audio95899 activity;
	
	DialogCancelListenerB(final Audio95899 activity) { this.activity = activity; }
	
	public final void onCancel(DialogInterface dialog)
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

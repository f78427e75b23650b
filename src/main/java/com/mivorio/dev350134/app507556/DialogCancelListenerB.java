package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListenerB implements DialogInterface.OnCancelListener
{
	final Audio98716 activity;
	
	DialogCancelListenerB(final Audio98716 activity) { this.activity = activity; }
	
	/**
	 * Cancelling the loading dialog interrupts the running load and clears partial track info.
	 * With no load task, it does nothing.
	 */
	public final void onCancel(DialogInterface dialog)
	{
		if (activity.loadTask != null)
		{
			activity.loadTask.cancel(true);
			Audio98716.resetLoadState(activity);
			Audio98716.clearTrackInfo(activity);
			activity.removeDialog(3);
		}				
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the sync task and tears down the loading UI. Nothing is done
 * if no task exists.
 */
final class LoadCancelListener implements DialogInterface.OnCancelListener
{
	final Audio94197 activity;
	
	LoadCancelListener(Audio94197 a)
	{
		activity = a;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (activity.cacheSyncTask != null)
		{
			activity.cacheSyncTask.cancel(true);
			activity.finishLoading();
			activity.hideProgress();
			activity.removeDialog(3);
		}
	}
}

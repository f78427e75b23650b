package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskDialogListener implements DialogInterface.OnCancelListener {
	final Audio93733 activity;
	CancelTaskDialogListener(Audio93733 activity) { this.activity = activity; }
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling the loading dialog cancels the running task and tears down the track info
		// load; nothing happens when no task is stored.
		if(activity.cacheRefreshTask != null) {
			activity.cacheRefreshTask.cancel(true);
			activity.clearTrackInfoTask();
			activity.cancelTrackInfoLoading();
			activity.removeDialog(3);
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnDismissListener implements DialogInterface.OnCancelListener {
	final Audio76266 activity;

	CancelTaskOnDismissListener(Audio76266 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(activity.trackInfoTask != null) {
			activity.trackInfoTask.cancel(true);
			Audio76266.resetTrackFields(activity);
			Audio76266.clearTrackInfo(activity);
			activity.removeDialog(3);
		} 
	}
}

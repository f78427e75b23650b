package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels the load task and closes dialog 3 when it is cancelled.
 */
final class CancelTaskOnCancelB implements DialogInterface.OnCancelListener {
	
	final Audio136981 activity;
	
	CancelTaskOnCancelB(Audio136981 activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.mLoadTask != null) {
			activity.mLoadTask.cancel(true);
			Audio136981.access$5300(activity);
			Audio136981.access$5000(activity);
			activity.removeDialog(3);
		}
	}

}

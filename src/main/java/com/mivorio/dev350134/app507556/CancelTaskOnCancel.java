package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling dialog 3 also cancels the running load task.
 */
final class CancelTaskOnCancel implements DialogInterface.OnCancelListener {

	final Audio132688 activity;
	CancelTaskOnCancel(Audio132688 activity) {
		this.activity = activity;
	}


	@Override
	public final void onCancel(DialogInterface dialog) {
		// With no task there is nothing to stop, and dialog 3 is left to its own dismissal.
		if (activity.mLoadTask != null) {
			// Passing true lets a task blocked in doInBackground be interrupted.
			activity.mLoadTask.cancel(true);
			Audio132688.access$5300(activity);
			Audio132688.access$5000(activity);
			// Removed last so a later showDialog(3) builds a fresh dialog.
			activity.removeDialog(3);
		}
	}

}

/*
 * When its dialog is cancelled, cancels the activity's pending task (interrupt allowed), drops the
 * task and item references, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DownloadCancelTaskListener implements DialogInterface.OnCancelListener {
	final Audio95899 activity;

	DownloadCancelTaskListener(Audio95899 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		// With no pending task the cancel does nothing, so dialog 3 stays.
		if (activity.pendingTask != null) {
			activity.pendingTask.cancel(true);
			activity.pendingTask = null;
			activity.pendingItem = null;
			activity.removeDialog(3);
		}
	}
}

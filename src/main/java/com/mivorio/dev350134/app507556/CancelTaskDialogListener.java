/*
 * When its dialog is cancelled, this listener cancels any pending task with interruption, clears
 * pendingTask and pendingItem, and removes dialog 3. If no task is pending, it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskDialogListener implements DialogInterface.OnCancelListener {
	final Audio137057 activity;
	CancelTaskDialogListener(Audio137057 activity) { this.activity = activity; }
	@Override
	public final void onCancel(DialogInterface dialog) {
		if(activity.pendingTask != null) {
			activity.pendingTask.cancel(true);
			activity.pendingTask = null;
			activity.pendingItem = null;
			activity.removeDialog(3);
		}
	}
}

/*
 * When the dialog is cancelled and a task is pending, cancels that task with interruption allowed,
 * forgets the pending task and item, and removes dialog 3; otherwise it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnDismissListener implements DialogInterface.OnCancelListener {
	final Audio95899 activity;

	CancelTaskOnDismissListener(Audio95899 audioIn) {
		activity = audioIn;
	}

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

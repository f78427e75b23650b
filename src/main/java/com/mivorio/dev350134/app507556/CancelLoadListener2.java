/*
 * Cancelling the dialog interrupts Audio95899's pending load task, drops the task and its pending
 * item, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelLoadListener2 implements DialogInterface.OnCancelListener {
	private final Audio95899 owner;
	
	CancelLoadListener2(Audio95899 activity) {
		owner = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		// Skips everything when no task is pending, so a second cancel has no effect.
		if (owner.pendingTask != null) {
			owner.pendingTask.cancel(true);
			owner.pendingTask = null;
			owner.pendingItem = null;
			owner.removeDialog(3);
		}
	}
}

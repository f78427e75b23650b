/*
 * Cancelling the dialog interrupts Audio92866's running load task, forgets the task and its
 * pending item, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelLoadListener implements DialogInterface.OnCancelListener {
	private final Audio92866 owner;
	
	CancelLoadListener(Audio92866 activity) {
		owner = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		// With no task running nothing happens, so a repeated cancel does nothing.
		if (owner.loadTask != null) {
			owner.loadTask.cancel(true);
			owner.loadTask = null;
			owner.pendingItem = null;
			owner.removeDialog(3);
		}
	}
}

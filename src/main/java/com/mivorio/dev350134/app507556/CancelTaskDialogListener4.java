package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels any track loading task and clears track info and removes dialog
 * when the user cancels the loading dialog.
 */
final class CancelTaskDialogListener4 implements DialogInterface.OnCancelListener {
	final Audio137057 owner;

	CancelTaskDialogListener4(Audio137057 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// With no metadata task, nothing is cleared and dialog 3 stays; cancelling then only
		// closes it by the dialog's own handling.
		if (owner.pendingTask != null) {
			owner.pendingTask.cancel(true);
			owner.pendingTask = null;
			owner.pendingItem = null;
			owner.removeDialog(3);
		}
	}
}

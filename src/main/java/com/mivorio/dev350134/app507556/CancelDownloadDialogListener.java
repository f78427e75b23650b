package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels any track info task, clears track info and removes the loading
 * dialog when the loading dialog is cancelled.
 */
final class CancelDownloadDialogListener implements DialogInterface.OnCancelListener {
	final Audio76131 owner;

	CancelDownloadDialogListener(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// With no metadata task, nothing is cleared and dialog 3 stays; cancelling then only
		// closes it by the dialog's own handling.
		if (owner.metadataTask != null) {
			owner.metadataTask.cancel(true);
			owner.metadataTask = null;
			owner.currentItem = null;
			owner.removeDialog(3);
		}
	}
}

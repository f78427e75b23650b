package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * On cancelling the loading dialog, stops any running load task and resets the info panel.
 */
final class CancelLoadListener implements DialogInterface.OnCancelListener {
	private final Audio111278 owner;
	
	CancelLoadListener(Audio111278 activity) {
		owner = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		// With no load task nothing is reset and the dialog is not removed here.
		if (owner.loadTask != null) {
			owner.loadTask.cancel(true);
			Audio111278.refreshInfoPanel(owner);
			Audio111278.resetTrackInfo(owner);
			owner.removeDialog(3);
		}
	}
}

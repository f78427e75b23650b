package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Resets the showingTrackInfo flag when the track info dialog is cancelled.
 */
final class ResetFlagOnCancelListener implements DialogInterface.OnCancelListener {
	final Audio76131 owner;

	ResetFlagOnCancelListener(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only this flag is cleared; the dialog itself is dismissed by the cancel that triggered
		// this call.
		owner.showingTrackInfo = false;
	}
}

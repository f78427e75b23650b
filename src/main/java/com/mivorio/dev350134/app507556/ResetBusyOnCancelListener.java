package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Resets the showingTrackInfo flag when the track info dialog is cancelled.
 */
final class ResetBusyOnCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Only this flag is cleared; the dialog itself is dismissed by the cancel that triggered this
	 * call.
	 */
	final Audio137057 owner;

	ResetBusyOnCancelListener(Audio137057 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.showingTrackInfo = false;
	}
}

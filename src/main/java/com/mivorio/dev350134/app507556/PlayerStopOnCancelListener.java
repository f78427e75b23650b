package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the activity's dialogShown flag when the details dialog is cancelled.
 */
final class PlayerStopOnCancelListener implements DialogInterface.OnCancelListener {
	final Audio95406 audio;
	
	PlayerStopOnCancelListener(final Audio95406 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		audio.dialogShown = false;
	}
}

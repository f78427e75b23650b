package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears dialogShown on Audio95894 when the dialog is cancelled.
 */
final class PlayerStopOnCancelListenerAlt implements DialogInterface.OnCancelListener {
	final Audio95894 audio;
	
	PlayerStopOnCancelListenerAlt(final Audio95894 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		audio.dialogShown = false;
	}
}

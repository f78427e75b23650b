package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears dialogShown when the details dialog is cancelled, so the flag matches what is on screen.
 */
final class LoadCancelListener implements DialogInterface.OnCancelListener {
	final Audio93735 activity;
	
	LoadCancelListener(Audio93735 audio93735) {
		activity = audio93735;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.dialogShown = false;
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears dialogShown when the details dialog is cancelled, so the flag matches what is shown.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final Audio93736 activity;

	DownloadCancelListener(Audio93736 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.dialogShown = false;
	}
}

/*
 * Clears trackInfoOpen when the dialog is cancelled, as by the back key or a touch outside it,
 * just as a button click does.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnCancelListener {
	final Audio95899 activity;

	DialogDismissListener(Audio95899 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.trackInfoOpen = false;
	}
}

/*
 * Clears the trackInfoOpen flag on Audio95899 when the dialog is cancelled, for example with the
 * back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListener22 implements DialogInterface.OnCancelListener {
	private final Audio95899 owner;
	
	CancelDismissListener22(Audio95899 activity) {
		owner = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		owner.trackInfoOpen = false;
	}
}

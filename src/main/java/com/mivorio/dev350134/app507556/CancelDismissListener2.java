/*
 * Clears the showingTrackInfo flag on Audio92866 when the dialog is cancelled, for example with
 * the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListener2 implements DialogInterface.OnCancelListener {
	private final Audio92866 owner;
	
	CancelDismissListener2(Audio92866 activity) {
		owner = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		owner.showingTrackInfo = false;
	}
}

/*
 * A click on any of the dialog's buttons clears Audio92866's showingTrackInfo flag; which button
 * was pressed is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
	private final Audio92866 owner;
	
	ConfirmDismissListener(Audio92866 activity) {
		owner = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		owner.showingTrackInfo = false;
	}
}

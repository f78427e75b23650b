/*
 * A click on any of the dialog's buttons clears Audio95899's trackInfoOpen flag; which button was
 * pressed is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ConfirmDismissListener2 implements DialogInterface.OnClickListener {
	private final Audio95899 owner;
	
	ConfirmDismissListener2(Audio95899 activity) {
		owner = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		owner.trackInfoOpen = false;
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the dialog-open flag when a dialog button is pressed.
 */
final class ConfirmDismissListener2 implements DialogInterface.OnClickListener {
	private final Audio111537 owner;
	
	ConfirmDismissListener2(Audio111537 activity) {
		owner = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		owner.dialogOpen = false;
	}
}

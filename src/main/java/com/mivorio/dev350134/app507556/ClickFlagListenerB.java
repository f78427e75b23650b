/*
 * Clears trackInfoOpen when any button of its dialog is pressed, whatever button index arrives in
 * which.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClickFlagListenerB implements DialogInterface.OnClickListener {

	final Audio95899 activity;

	ClickFlagListenerB(Audio95899 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.trackInfoOpen = false;
	}
	
}

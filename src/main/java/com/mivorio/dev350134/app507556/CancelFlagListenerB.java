/*
 * Clears trackInfoOpen when its dialog is cancelled, so the activity stops treating the track info
 * as open.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelFlagListenerB implements DialogInterface.OnCancelListener {

	final Audio95899 activity;

	CancelFlagListenerB(Audio95899 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.trackInfoOpen = false;
	}
	
}

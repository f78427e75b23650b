/*
 * Clears showingTrackInfo when any button of its dialog is pressed, whatever button index arrives
 * in which.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClickFlagListener implements DialogInterface.OnClickListener {

	final Audio137057 activity;

	ClickFlagListener(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showingTrackInfo = false;
	}
	
}

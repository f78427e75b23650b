/*
 * Any button click on the dialog clears trackInfoOpen, the flag the track-info runnables set
 * before showing dialog 2; whichButton is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickDismissListener implements DialogInterface.OnClickListener {
	final Audio95899 activity;

	DialogClickDismissListener(Audio95899 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.trackInfoOpen = false;
	}
}

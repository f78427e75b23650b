/*
 * Clears the activity's trackInfoOpen flag when any button of its dialog is clicked; the button
 * index is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DownloadDismissListener implements DialogInterface.OnClickListener {
	final Audio95899 activity;

	DownloadDismissListener(Audio95899 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.trackInfoOpen = false;
	}
}

/*
 * Clears the activity's trackInfoOpen flag whenever the dialog this listener is attached to is
 * cancelled; nothing else changes.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DownloadCancelListener93736 implements DialogInterface.OnCancelListener {
	final Audio95899 activity;

	DownloadCancelListener93736(Audio95899 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.trackInfoOpen = false;
	}
}

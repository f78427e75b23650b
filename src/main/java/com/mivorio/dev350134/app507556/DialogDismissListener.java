package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnCancelListener {
	final Audio76266 activity;

	DialogDismissListener(Audio76266 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.trackInfoShown = false;
	}
}

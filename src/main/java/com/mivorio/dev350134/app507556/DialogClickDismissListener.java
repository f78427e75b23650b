package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickDismissListener implements DialogInterface.OnClickListener {
	final Audio76266 activity;

	DialogClickDismissListener(Audio76266 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.trackInfoShown = false;
	}
}

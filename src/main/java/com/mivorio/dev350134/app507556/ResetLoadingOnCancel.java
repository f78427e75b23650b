package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetLoadingOnCancel implements DialogInterface.OnCancelListener {
    final Audio111098 activity;

    ResetLoadingOnCancel(Audio111098 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onCancel(DialogInterface arg0) {
		// Clearing the flag lets the info dialog be requested again.
		activity.trackInfoShown = false;
	}
}

/*
 * Clears activity.showingTrackInfo when the dialog this listens to is cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetLoadingOnCancel implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    ResetLoadingOnCancel(Audio132631 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onCancel(DialogInterface arg0) {
		activity.showingTrackInfo = false;
	}
}

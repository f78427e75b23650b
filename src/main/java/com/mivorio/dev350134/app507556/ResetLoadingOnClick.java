/*
 * Clears activity.showingTrackInfo when any button of the dialog is clicked, whichever button was
 * pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetLoadingOnClick implements DialogInterface.OnClickListener {
    final Audio132631 activity;

    ResetLoadingOnClick(Audio132631 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showingTrackInfo = false;
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * A cancel listener for the track info dialog. Clears the
 * dialog-shown flag.
 *
 */
final class DismissCancelListener implements DialogInterface.OnCancelListener {
	/** The containing activity. */
	final Audio137057 activity;
	
    DismissCancelListener(final Audio137057 aActivity) {
		activity = aActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
        // Cancelling by back or an outside touch must clear the flag, just as the click listener
        // does.
        activity.showingTrackInfo = false;
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * A click listener for the track info dialog. Clears the
 * dialog-shown flag.
 *
 */
final class DialogClickListener3 implements DialogInterface.OnClickListener {
	/** The containing activity. */
	final Audio137057 activity;
	
	DialogClickListener3(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Any button clears the flag; the button pressed is not checked.
        activity.showingTrackInfo = false;
    }
}

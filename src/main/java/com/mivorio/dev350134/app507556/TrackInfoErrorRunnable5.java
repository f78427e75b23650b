package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * An error handler for reporting error status for track info loading
 * processes.
 *
 */
final class TrackInfoErrorRunnable5 implements Runnable {
	/** The containing activity. */
	final Audio137057 activity;
	
	TrackInfoErrorRunnable5(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	@Override
	public final void run() {
		// The loading dialog is removed first, so the toast doesn't show on top of it.
		activity.removeDialog(3);
		
        // The long duration is used so the error stays readable.
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

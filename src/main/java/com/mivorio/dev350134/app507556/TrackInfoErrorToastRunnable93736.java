/*
 * Removes dialog 3 and shows a long toast about failing to get track info; the activity's flags
 * and pending references stay untouched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorToastRunnable93736 implements Runnable {
	final Audio95899 activity;
	
	TrackInfoErrorToastRunnable93736(Audio95899 audio93736) {
		activity = audio93736;
	}
	
	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

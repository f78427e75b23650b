/*
 * Removes dialog 3 and shows a long toast about failing to get track info; flags and pending
 * references stay untouched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable93735 implements Runnable {
	final Audio92866 activity;

	TrackInfoErrorRunnable93735(Audio92866 audio93735) {
		activity = audio93735;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

/*
 * Each time it runs, removes dialog 3 and then shows a long toast with the
 * unable_to_get_track_info string.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorToastRunnable93733 implements Runnable {
	final Audio137057 activity;
	TrackInfoErrorToastRunnable93733(Audio137057 activity) { this.activity = activity; }
	@Override
	public final void run() {
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

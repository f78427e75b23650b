/*
 * Dismisses dialog 3 and shows a long toast that track info is unavailable; it must run on the UI
 * thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable14 implements Runnable {
	final Audio132688 activity;
	
	TrackInfoErrorRunnable14(Audio132688 activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}

}

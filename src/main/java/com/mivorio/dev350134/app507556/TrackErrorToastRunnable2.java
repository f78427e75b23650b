/*
 * Removes dialog 3 on Audio95899 and shows a long toast saying track info could not be obtained.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackErrorToastRunnable2 implements Runnable {	
	private final Audio95899 owner;
	
	TrackErrorToastRunnable2(Audio95899 activity) {
		owner = activity;
	}
	
	public final void run() {
		owner.removeDialog(3);
		Toast.makeText(owner, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

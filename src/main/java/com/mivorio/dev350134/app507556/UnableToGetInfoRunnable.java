/*
 * Removes dialog 3 and shows a long toast (duration 1 is Toast.LENGTH_LONG) saying the track info
 * could not be got.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetInfoRunnable implements Runnable {
	final Audio95899 activity;

	UnableToGetInfoRunnable(Audio95899 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, 1).show();
	}
}

/*
 * Removes dialog 3 and shows a long toast saying track info could not be fetched; it touches
 * dialogs and toasts, so it must run on the UI thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ToastTrackInfoErrorRunnable implements Runnable {
	final Audio132688 activity;
	
	ToastTrackInfoErrorRunnable(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}

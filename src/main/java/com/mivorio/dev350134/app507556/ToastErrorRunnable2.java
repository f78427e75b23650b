/*
 * Closes dialog 3 and reports the failure with a long toast of the unable_to_get_track_info
 * string.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ToastErrorRunnable2 implements Runnable {

	final Audio137057 activity;

	ToastErrorRunnable2(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.removeDialog(3);
		Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
	
}

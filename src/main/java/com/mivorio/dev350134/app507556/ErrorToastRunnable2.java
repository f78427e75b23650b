/*
 * Dismisses dialog 3 and shows a long toast saying track info could not be loaded; it is meant to
 * run on the UI thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ErrorToastRunnable2 implements Runnable {
	final Audio92843 audio;

	ErrorToastRunnable2(Audio92843 a) {
		this.audio = a;
	}

	public final void run() {
		this.audio.removeDialog(3);
		Toast.makeText(this.audio, R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG).show();
	}
}

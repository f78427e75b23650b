/*
 * Removes dialog 3, then shows a long toast with the unable_to_get_track_info string, using the
 * activity as the toast's context.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable7 implements Runnable {
	final Audio92866 audio;
	
	TrackInfoErrorRunnable7(final Audio92866 view) {
		super();
		audio = view;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		Toast.makeText(audio, R.string.unable_to_get_track_info,
			Toast.LENGTH_LONG).show();
	}
}

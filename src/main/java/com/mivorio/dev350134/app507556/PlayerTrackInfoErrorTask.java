package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * Removes progress dialog 3 and shows a long toast saying the track info could not be read.
 */
final class PlayerTrackInfoErrorTask implements Runnable {

	final Audio95899 audio;

	PlayerTrackInfoErrorTask(final Audio95899 audio) {
		this.audio = audio;
	}

	@Override
	public final void run() {
		// If there is an error parsing the track info then close the progress
		// dialog and show a message
		audio.removeDialog(3);

		Toast.makeText(audio,
				R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG).show();
	}
}

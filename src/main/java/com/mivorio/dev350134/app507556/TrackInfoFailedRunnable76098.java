package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/** Runnable called if info not available */
final class TrackInfoFailedRunnable76098 implements Runnable {
	final Audio137057 player;

	TrackInfoFailedRunnable76098(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void run() {
		// Close the loading dialog
		player.removeDialog(3);
		// Only the loading dialog is closed; no info dialog follows.
		Toast.makeText(player, R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG).show();
	}
};

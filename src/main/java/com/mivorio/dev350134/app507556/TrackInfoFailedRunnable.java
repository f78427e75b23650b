package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/** Runnable called if info not available */
final class TrackInfoFailedRunnable implements Runnable {
	final Audio137057 player;

	TrackInfoFailedRunnable(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void run() {
		// Close the loading dialog
		player.removeDialog(3);
		// The player is passed as the context for the toast, so the toast appears over it.
		Toast.makeText(player, R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG).show();
	}
};

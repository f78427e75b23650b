package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * Posted if an error occurred when loading the track info.
 */
final class TrackInfoErrorRunnable16 implements Runnable {
	final Audio76131 owner;

	TrackInfoErrorRunnable16(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Only the loading dialog is removed; showingTrackInfo is not changed.
		owner.removeDialog(3);

		Toast.makeText(owner, R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG).show();
	}
}

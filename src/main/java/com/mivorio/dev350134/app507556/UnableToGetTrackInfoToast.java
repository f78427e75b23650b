/*
 * Removes dialog 3 and shows the unable_to_get_track_info string as a toast with duration 1,
 * Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetTrackInfoToast implements Runnable {

	UnableToGetTrackInfoToast(Audio132631 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		this.player.removeDialog(3);
		Toast.makeText(this.player, R.string.unable_to_get_track_info, 1).show();
	}

	private final Audio132631 player;
}

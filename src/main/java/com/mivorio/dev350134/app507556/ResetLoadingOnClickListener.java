/*
 * Resets the player's showingTrackInfo flag when a button of the track info dialog is pressed,
 * whichever button it is.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user dismisses track info dialog */
final class ResetLoadingOnClickListener implements DialogInterface.OnClickListener {
	final Audio137057 player;

	ResetLoadingOnClickListener(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		player.showingTrackInfo = false;
	}
}

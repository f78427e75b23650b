/*
 * Clears the player's showingTrackInfo flag when the track info dialog is cancelled, so the player
 * no longer records it as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user dismisses track info dialog */
final class ResetLoadingOnCancelListener implements DialogInterface.OnCancelListener {
	final Audio137057 player;

	ResetLoadingOnCancelListener(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		player.showingTrackInfo = false;
	}
}

/*
 * On cancelling the track info dialog, resets the player's showingTrackInfo flag to false so it no
 * longer counts as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user dismisses track info dialog */
final class ResetLoadingOnCancelListener76098 implements DialogInterface.OnCancelListener {
	final Audio137057 player;

	ResetLoadingOnCancelListener76098(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		player.showingTrackInfo = false;
	}
}

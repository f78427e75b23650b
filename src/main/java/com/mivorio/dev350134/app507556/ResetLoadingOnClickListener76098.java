/*
 * For any button press on the track info dialog, sets the player's showingTrackInfo to false,
 * since the which argument is not checked.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user dismisses track info dialog */
final class ResetLoadingOnClickListener76098 implements DialogInterface.OnClickListener {
	final Audio137057 player;

	ResetLoadingOnClickListener76098(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		player.showingTrackInfo = false;
	}
}

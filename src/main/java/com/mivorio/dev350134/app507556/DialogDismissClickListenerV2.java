/*
 * Click handler that resets Audio137057's showingTrackInfo to false, marking the track info as no
 * longer shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissClickListenerV2 implements DialogInterface.OnClickListener {

	DialogDismissClickListenerV2(Audio137057 player) {
		this.player = player;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.player.showingTrackInfo = false;
	}

	private final Audio137057 player;
}

/*
 * Resets showingTrackInfo to false when the dialog it listens to is cancelled, for example with
 * the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {

	ProgressDialogCancelListener(Audio132631 player) {
		this.player = player;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.player.showingTrackInfo = false;
	}

	private final Audio132631 player;
}

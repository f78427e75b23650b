package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user cancels track info loading */
final class CancelTrackInfoOnCancelListener76098 implements DialogInterface.OnCancelListener {
	final Audio76098 player;

	CancelTrackInfoOnCancelListener76098(final Audio76098 player) {
		this.player = player;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// Cancelling with no pending task does nothing.
		if (player.pendingTask != null) {
			player.pendingTask.cancel(true);
			player.cancelTask();
			player.clearInfo();
			player.removeDialog(3);
		}
	}
}

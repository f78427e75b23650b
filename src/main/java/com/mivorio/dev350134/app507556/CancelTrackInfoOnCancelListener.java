/*
 * When the loading dialog is cancelled, interrupts the pending track-info task, clears the pending
 * task and item, and removes dialog 3; with no pending task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user cancels track info loading */
final class CancelTrackInfoOnCancelListener implements DialogInterface.OnCancelListener {
	final Audio137057 player;

	CancelTrackInfoOnCancelListener(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		if (player.pendingTask != null) {
			player.pendingTask.cancel(true);
			player.pendingTask = null;
			player.pendingItem = null;
			player.removeDialog(3);
		}
	}
}

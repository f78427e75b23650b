/*
 * On cancelling the loading dialog, stops any pending track-info task with interruption, nulls the
 * pending task and item, and removes dialog 3; otherwise it has no effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/** Listener for when user cancels track info loading */
final class CancelTrackInfoOnCancelListener76098 implements DialogInterface.OnCancelListener {
	final Audio137057 player;

	CancelTrackInfoOnCancelListener76098(final Audio137057 player) {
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

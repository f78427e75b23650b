package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog interrupts the info task, with interruption allowed.
 */
final class LoadTaskCancelListenerV2 implements DialogInterface.OnCancelListener {

	LoadTaskCancelListenerV2(Audio98721 player) {
		this.player = player;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Nothing is cleaned up when no task is stored, and in that case dialog 3 is left as it
		// is.
		if(this.player.infoTask != null) {
			this.player.infoTask.cancel(true);
			Audio98721.access$5300(this.player);
			Audio98721.access$5000(this.player);
			this.player.removeDialog(3);
		}

	}

	private final Audio98721 player;
}

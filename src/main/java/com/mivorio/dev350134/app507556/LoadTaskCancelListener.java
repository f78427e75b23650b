/*
 * When its dialog is cancelled, stops any running infoTask, drops it and pendingTrack, and removes
 * dialog 3. If no task is running, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadTaskCancelListener implements DialogInterface.OnCancelListener {

	LoadTaskCancelListener(Audio132631 player) {
		this.player = player;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(this.player.infoTask != null) {
			this.player.infoTask.cancel(true);
			this.player.infoTask = null;
			this.player.pendingTrack = null;
			this.player.removeDialog(3);
		}

	}

	private final Audio132631 player;
}

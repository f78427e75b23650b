/*
 * When its dialog is cancelled, calls cancel(true) on pendingTask, clears it and pendingItem, and
 * removes dialog 3. If no task is pending, the call has no effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadTaskCancelListenerV2 implements DialogInterface.OnCancelListener {

	LoadTaskCancelListenerV2(Audio137057 player) {
		this.player = player;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(this.player.pendingTask != null) {
			this.player.pendingTask.cancel(true);
			this.player.pendingTask = null;
			this.player.pendingItem = null;
			this.player.removeDialog(3);
		}

	}

	private final Audio137057 player;
}

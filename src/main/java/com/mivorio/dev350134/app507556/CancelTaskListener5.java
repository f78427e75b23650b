/*
 * When the user cancels the waiting dialog, the running info task is cancelled with interruption,
 * the pending item is dropped and dialog 3 is removed; nothing happens if no task is running.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener5 implements DialogInterface.OnCancelListener {
	final Audio92843 audio;

	CancelTaskListener5(Audio92843 a) {
		this.audio = a;
	}

	public final void onCancel(DialogInterface dialog) {
		if (this.audio.infoTask != null) {
			this.audio.infoTask.cancel(true);
			this.audio.infoTask = null;
			this.audio.pendingItem = null;
			this.audio.removeDialog(3);
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener5 implements DialogInterface.OnCancelListener {
	final Audio100307 audio;

	CancelTaskListener5(Audio100307 a) {
		this.audio = a;
	}

	public final void onCancel(DialogInterface dialog) {
		// Cancels the running info task with interruption before the progress dialog is closed;
		// does nothing when no task is set.
		if (this.audio.infoTask != null) {
			this.audio.infoTask.cancel(true);
			Audio100307.access$5300(this.audio);
			Audio100307.access$5000(this.audio);
			this.audio.removeDialog(3);
		}
	}
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener10 implements DialogInterface.OnCancelListener {
	final Audio100307 audio;

	DialogCancelListener10(Audio100307 a) {
		this.audio = a;
	}

	public final void onCancel(DialogInterface dialog) {
		// Clears the flag so the info dialog is not treated as still showing.
		this.audio.infoDialogShowing = false;
	}
}

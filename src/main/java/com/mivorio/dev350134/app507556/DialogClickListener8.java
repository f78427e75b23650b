package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener8 implements DialogInterface.OnClickListener {
	final Audio100307 audio;

	DialogClickListener8(Audio100307 a) {
		this.audio = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Any button clears the flag, just as cancelling the dialog does.
		this.audio.infoDialogShowing = false;
	}
}

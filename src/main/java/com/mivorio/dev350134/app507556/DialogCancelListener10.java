/*
 * Cancelling the track info dialog clears showingTrackInfo, so it is not treated as open.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener10 implements DialogInterface.OnCancelListener {
	final Audio92843 audio;

	DialogCancelListener10(Audio92843 a) {
		this.audio = a;
	}

	public final void onCancel(DialogInterface dialog) {
		this.audio.showingTrackInfo = false;
	}
}

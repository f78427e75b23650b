/*
 * When its dialog is cancelled, this clears Audio95899's trackInfoOpen flag so the screen no
 * longer treats track info as open.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelListener implements DialogInterface.OnCancelListener {

	final Audio95899 audio;

	PlayerCancelListener(final Audio95899 audio) {
		this.audio = audio;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		audio.trackInfoOpen = false;
	}
}

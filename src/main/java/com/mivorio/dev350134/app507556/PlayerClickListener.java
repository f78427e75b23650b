/*
 * Clears Audio95899's trackInfoOpen flag on any button click in its dialog, whichever button was
 * pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerClickListener implements DialogInterface.OnClickListener {
	final Audio95899 audio;

	PlayerClickListener(final Audio95899 audio) {
		this.audio = audio;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		audio.trackInfoOpen = false;
	}
}

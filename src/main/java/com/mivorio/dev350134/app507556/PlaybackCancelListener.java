package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the info dialog clears the showing flag.
 */
final class PlaybackCancelListener implements DialogInterface.OnCancelListener {
	final Audio93343 audio;

	PlaybackCancelListener(final Audio93343 audio) {
		this.audio = audio;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		audio.trackInfoShowing = false;
	}
}

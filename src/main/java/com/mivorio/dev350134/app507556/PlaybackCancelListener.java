/*
 * When its dialog is cancelled, this clears Audio92866's showingTrackInfo flag so the screen no
 * longer treats track info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlaybackCancelListener implements DialogInterface.OnCancelListener {
	final Audio92866 audio;

	PlaybackCancelListener(final Audio92866 audio) {
		this.audio = audio;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		audio.showingTrackInfo = false;
	}
}

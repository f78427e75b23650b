/*
 * When the dialog is cancelled, clears the activity's showingTrackInfo flag, which the track info
 * callbacks set before showing dialog 2.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissFlagCancelListener implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    DismissFlagCancelListener(Audio132631 audio107513) {
        this.audio = audio107513;
    }

    @Override
	public final void onCancel(DialogInterface dialog) {
        this.audio.showingTrackInfo = false;
    }
}

/*
 * When the dialog is cancelled, clears the activity's showingTrackInfo flag, which the track info
 * callbacks set before showing dialog 2.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissFlagCancelListener2 implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    DismissFlagCancelListener2(Audio132631 audio107514) {
        this.audio = audio107514;
    }

    @Override
	public final void onCancel(DialogInterface dialog) {
        this.audio.showingTrackInfo = false;
    }
}

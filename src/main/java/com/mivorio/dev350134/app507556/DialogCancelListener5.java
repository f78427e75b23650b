/*
 * Clears showingTrackInfo when the dialog is cancelled; the track-info tasks set that flag before
 * showDialog(2).
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener5 implements DialogInterface.OnCancelListener {
    final Audio137057 audio;

    DialogCancelListener5(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.showingTrackInfo = false;
    }
}

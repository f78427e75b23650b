/*
 * Clears showingTrackInfo when the dialog is cancelled; the track-info tasks set that flag before
 * showDialog(2).
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListenerAlt implements DialogInterface.OnCancelListener {
    final Audio137057 audio;

    DialogCancelListenerAlt(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.showingTrackInfo = false;
    }
}

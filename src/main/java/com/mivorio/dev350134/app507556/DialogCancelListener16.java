/*
 * Clears Audio100317.showingTrackInfo when the dialog is cancelled, matching what
 * DialogOkListener5 does when its button is pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener16 implements DialogInterface.OnCancelListener {
    final Audio100317 audio;

    DialogCancelListener16(Audio100317 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        audio.showingTrackInfo = false;
    }
}

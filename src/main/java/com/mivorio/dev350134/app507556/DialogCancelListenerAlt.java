package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears dialogOpen when the dialog is cancelled, such as by the back key.
 */
final class DialogCancelListenerAlt implements DialogInterface.OnCancelListener {
    final Audio95155 audio;

    DialogCancelListenerAlt(Audio95155 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.dialogOpen = false;
    }
}

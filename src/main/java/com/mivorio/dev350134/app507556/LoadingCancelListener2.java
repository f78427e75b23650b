package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the dialog clears the activity's shown flag.
 */
final class LoadingCancelListener2 implements DialogInterface.OnCancelListener {
    final AudioActivity audio;

    LoadingCancelListener2(AudioActivity audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.audio.dialogShown = false;
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListenerAlt implements DialogInterface.OnCancelListener {

    final Audio95398 audio;

    DismissCancelListenerAlt(Audio95398 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.trackDialogShown = false;
    }
}

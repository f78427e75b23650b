package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissClickListenerAlt implements DialogInterface.OnClickListener {

    final Audio95398 audio;

    DismissClickListenerAlt(Audio95398 audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        audio.trackDialogShown = false;
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final Audio95365 audio;

    DismissClickListener(Audio95365 audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        audio.trackDialogShown = false;
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListener2 implements DialogInterface.OnCancelListener {

    final Audio95365 audio;

    DismissCancelListener2(Audio95365 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.trackDialogShown = false;
    }
}

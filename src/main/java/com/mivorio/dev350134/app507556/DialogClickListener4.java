package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener4 implements DialogInterface.OnClickListener {
    final Audio95159 activity;

    DialogClickListener4(Audio95159 audio) {
        this.activity = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.infoDialogShown = false;
    }
}

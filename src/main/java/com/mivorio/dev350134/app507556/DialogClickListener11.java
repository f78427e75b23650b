/*
 * Clears showingTrackInfo when any button of its dialog is clicked. The which argument is ignored,
 * so every button has the same effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener11 implements DialogInterface.OnClickListener {
    final Audio132631 activity;

    DialogClickListener11(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

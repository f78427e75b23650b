/*
 * Clears showingTrackInfo when a button of the dialog it is attached to is pressed, complementing
 * DialogCancelListener6, which handles cancellation.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener4 implements DialogInterface.OnClickListener {
    final Audio137057 activity;

    DialogClickListener4(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

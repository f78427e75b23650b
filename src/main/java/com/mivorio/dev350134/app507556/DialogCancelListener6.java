/*
 * Clears showingTrackInfo when the dialog it is attached to is cancelled, so the screen no longer
 * treats the info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener6 implements DialogInterface.OnCancelListener {
    final Audio137057 activity;

    DialogCancelListener6(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

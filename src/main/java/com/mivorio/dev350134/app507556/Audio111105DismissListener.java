/*
 * Clears showingTrackInfo when the dialog it is attached to is cancelled, for example by the back
 * key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio111105DismissListener implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    Audio111105DismissListener(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

/*
 * Clears the activity's showingTrackInfo flag when the dialog this listener is attached to is
 * cancelled, for example by pressing back.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener11 implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    DialogCancelListener11(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        this.activity.showingTrackInfo = false;
    }
}

/*
 * Clears the activity's showingTrackInfo flag whenever the dialog is cancelled rather than closed
 * through a button.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener12 implements DialogInterface.OnCancelListener {
    final Audio137057 activity;

    DialogCancelListener12(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showingTrackInfo = false;
    }
}

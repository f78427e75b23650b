/*
 * Clears showingTrackInfo when the dialog is cancelled, the same effect the click listener has for
 * button presses.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final Audio100317 activity;

    public DismissOnCancelListener(Audio100317 activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

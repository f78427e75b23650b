/*
 * Clears showingTrackInfo on Audio96528 when the dialog it is attached to is cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener8 implements DialogInterface.OnCancelListener {
    final Audio96528 activity;

    DialogCancelListener8(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

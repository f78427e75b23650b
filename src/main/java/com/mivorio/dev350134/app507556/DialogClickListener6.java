/*
 * Clears showingTrackInfo on Audio96528 when any button of its dialog is pressed, whatever the
 * value of which.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener6 implements DialogInterface.OnClickListener {
    final Audio96528 activity;

    DialogClickListener6(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

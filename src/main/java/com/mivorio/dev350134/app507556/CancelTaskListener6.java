/*
 * When dialog 3 is cancelled, cancels a running track-info loader, clears the loader and pending
 * item, and removes dialog 3; with no loader it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener6 implements DialogInterface.OnCancelListener {
    final Audio100317 activity;

    CancelTaskListener6(Audio100317 activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        if (this.activity.trackInfoLoader != null) {
            this.activity.trackInfoLoader.cancel(true);
            Audio100317.clearTrackInfoLoader(this.activity);
            Audio100317.clearGettingTrackInfoItem(this.activity);
            this.activity.removeDialog(3);
        }
    }
}

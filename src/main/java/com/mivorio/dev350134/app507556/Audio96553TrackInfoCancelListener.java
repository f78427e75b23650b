/*
 * Clears showingTrackInfo when the dialog it is attached to is cancelled, so the activity no
 * longer treats the track info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio96553TrackInfoCancelListener
implements DialogInterface.OnCancelListener {
    final Audio96553 activity;

    Audio96553TrackInfoCancelListener(Audio96553 audio) {
        this.activity = audio;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

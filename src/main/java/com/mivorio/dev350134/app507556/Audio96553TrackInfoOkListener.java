/*
 * Clears showingTrackInfo when the dialog's button is clicked; which is ignored, so every button
 * has the same effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio96553TrackInfoOkListener
implements DialogInterface.OnClickListener {
    final Audio96553 activity;

    Audio96553TrackInfoOkListener(Audio96553 audio) {
        this.activity = audio;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

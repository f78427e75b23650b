/*
 * Clears audio.showingTrackInfo on Audio132631 when the dialog is cancelled, matching the click
 * listener that clears it on a button press.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TrackStopFlagCancelListener implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    TrackStopFlagCancelListener(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        audio.showingTrackInfo = false;
    }
}

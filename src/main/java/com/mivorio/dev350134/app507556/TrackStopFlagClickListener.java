/*
 * Clears audio.showingTrackInfo on Audio132631 for any button click; the which argument is not
 * consulted.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TrackStopFlagClickListener implements DialogInterface.OnClickListener {
    final Audio132631 audio;

    TrackStopFlagClickListener(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        audio.showingTrackInfo = false;
    }
}

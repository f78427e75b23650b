/*
 * Clears Audio92866's showingTrackInfo flag on any button click in its dialog, ignoring which
 * button was pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlaybackClickListener implements DialogInterface.OnClickListener {
    final Audio92866 audio;

    PlaybackClickListener(final Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        audio.showingTrackInfo = false;
    }
}

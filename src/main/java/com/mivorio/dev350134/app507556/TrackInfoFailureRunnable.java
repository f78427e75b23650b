/*
 * Does the same for Audio95899: removes dialog 3, then shows unable_to_get_track_info as a toast
 * of duration 1, the long length.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoFailureRunnable implements Runnable {
    final Audio95899 audio;

    TrackInfoFailureRunnable(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, 1).show();
    }
}

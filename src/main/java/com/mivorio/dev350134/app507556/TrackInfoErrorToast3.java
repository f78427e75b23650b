/*
 * Runnable that closes dialog 3 and shows a long toast with the unable_to_get_track_info message;
 * it leaves the track-info fields untouched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorToast3 implements Runnable {
    final Audio100317 audio;

    TrackInfoErrorToast3(Audio100317 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

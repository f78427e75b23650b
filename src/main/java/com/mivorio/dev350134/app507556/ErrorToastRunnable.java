/*
 * Replaces dialog 3 with a toast saying that the track info could not be fetched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {

    final Audio98723 audio;

    ErrorToastRunnable(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void run() {
        audio.removeDialog(3);
        // Duration 1 equals Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(audio, R.string.unable_to_get_track_info, 1);
        toast.show();
    }
}

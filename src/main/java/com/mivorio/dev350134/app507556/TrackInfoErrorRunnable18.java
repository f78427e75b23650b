/*
 * Removes dialog 3 from Audio132631 and shows unable_to_get_track_info as a long toast (duration
 * 1).
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable18 implements Runnable {
    final Audio132631 audio;

    TrackInfoErrorRunnable18(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, 1).show();
    }
}

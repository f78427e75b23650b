/*
 * Removes dialog 3 and shows a long toast with the unable_to_get_track_info string.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ShowTrackInfoErrorTaskAlt implements Runnable {
    final Audio137057 audio;

    ShowTrackInfoErrorTaskAlt(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

/*
 * Removes dialog 3 and shows a long toast saying the track info could not be obtained. Both steps
 * touch the UI, so this must run on the main thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable15 implements Runnable {
    final Audio132631 audio;

    TrackInfoErrorRunnable15(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        this.audio.removeDialog(3);
        Toast.makeText(this.audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

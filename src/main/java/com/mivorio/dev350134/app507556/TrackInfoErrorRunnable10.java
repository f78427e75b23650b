/*
 * Dismisses dialog 3 on audio and shows a long toast saying the track info could not be obtained.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable10 implements Runnable {
    final Audio98723 audio;

    TrackInfoErrorRunnable10(Audio98723 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        this.audio.removeDialog(3);
        Toast.makeText(this.audio, R.string.unable_to_get_track_info, 1).show();
    }
}

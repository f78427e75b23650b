/*
 * Failure path for a track info lookup, which drops dialog id 3 and then shows the
 * unable-to-get-track-info message as a long toast.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class AudioInfoFailedRunnableB
    implements Runnable {
    final Audio102380 audio;
    AudioInfoFailedRunnableB(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void run()
    {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, 1).show();
    }
}

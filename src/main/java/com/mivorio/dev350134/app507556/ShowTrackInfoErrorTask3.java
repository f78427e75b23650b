/*
 * Removes dialog 3 and shows the unable_to_get_track_info message as a long toast (duration 1 is
 * LENGTH_LONG).
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ShowTrackInfoErrorTask3
    implements Runnable
{

    final Audio76131 audio;

    ShowTrackInfoErrorTask3(Audio76131 audio)
    {
        this.audio = audio;
    }

    public final void run()
    {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, 1).show();
    }
}

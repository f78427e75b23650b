/*
 * Removes dialog 3 and shows the unable_to_get_track_info message as a long toast (duration 1 is
 * LENGTH_LONG).
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ShowTrackInfoErrorTaskAlt2
    implements Runnable
{

    final Audio95899 audio;

    ShowTrackInfoErrorTaskAlt2(Audio95899 audio)
    {
        this.audio = audio;
    }

    public final void run()
    {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, 1).show();
    }
}

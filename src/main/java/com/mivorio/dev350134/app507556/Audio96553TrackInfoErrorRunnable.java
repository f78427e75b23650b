/*
 * Removes the loading dialog (id 3) and shows a long toast saying the track info could not be
 * retrieved.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class Audio96553TrackInfoErrorRunnable
        implements Runnable
{
    final Audio96553 activity;

    Audio96553TrackInfoErrorRunnable(Audio96553 audio)
    {
        activity = audio;
    }

    public final void run()
    {
        activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

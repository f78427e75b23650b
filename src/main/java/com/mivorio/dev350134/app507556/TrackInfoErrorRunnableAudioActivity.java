/*
 * Discards Audio132631's dialog 3 with removeDialog and then shows the unable_to_get_track_info
 * Toast, whose duration 1 means Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnableAudioActivity implements Runnable
{
    final Audio132631 activity;

    TrackInfoErrorRunnableAudioActivity(Audio132631 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void run()
    {
        activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, 1).show();
    }
}

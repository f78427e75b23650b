/*
 * Removes dialog 3 and shows a long toast with the unable_to_get_track_info message on the
 * Audio96528 activity.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoToastRunnable implements Runnable
{
    final Audio96528 activity;

    TrackInfoToastRunnable(Audio96528 a)
    {
        activity = a;
    }

    public final void run()
    {
        activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, 1).show();
    }
}

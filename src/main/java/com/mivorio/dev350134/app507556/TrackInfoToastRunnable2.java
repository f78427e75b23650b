/*
 * Removes dialog 3 and shows a long toast with the unable_to_get_track_info message on the
 * Audio98723 activity.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoToastRunnable2
    implements Runnable
{
    final Audio98723 activity;

    TrackInfoToastRunnable2(Audio98723 a)
    {
        activity = a;
    }

    public final void run()
    {
        activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, 1).show();
    }
}

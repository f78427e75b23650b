package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * Runnable that closes dialog 3 and shows a long toast saying track info could not be fetched.
 */
final class TrackInfoErrorRunnable implements Runnable
{
    final AudioActivity activity;

    TrackInfoErrorRunnable(AudioActivity audioActivity)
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

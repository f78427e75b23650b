/*
 * Removes Audio92866's dialog 3 and shows unable_to_get_track_info as a Toast; duration 1 is
 * Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable2 implements Runnable
{
	final Audio92866 activity;

    TrackInfoErrorRunnable2(Audio92866 audioActivity)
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

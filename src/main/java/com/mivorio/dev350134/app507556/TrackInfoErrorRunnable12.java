/*
 * Removes dialog 3 and shows a toast saying the track info could not be fetched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable12 implements Runnable {

    final Audio95899 activity;

    TrackInfoErrorRunnable12(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void run()
    {
        activity.removeDialog(3);
        // A duration of 1 equals Toast.LENGTH_LONG.
        Toast.makeText(activity, R.string.unable_to_get_track_info, 1).show();
    }
}

/*
 * Closes dialog 3 and shows the unable_to_get_track_info message as a Toast; duration 1 is
 * Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable9 implements Runnable {
    final Audio96528 activity;

    TrackInfoErrorRunnable9(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Toast.makeText(this.activity, R.string.unable_to_get_track_info, 1).show();
    }
}

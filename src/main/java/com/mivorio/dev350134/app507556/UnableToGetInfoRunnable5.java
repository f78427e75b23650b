/*
 * Closes dialog 3 and shows a long toast (duration 1) saying the track info could not be obtained.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetInfoRunnable5 implements Runnable {
    final Audio137057 activity;

    UnableToGetInfoRunnable5(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, 1).show();
    }
}

/*
 * Removes dialog 3 and shows a long toast that the track info could not be fetched; Toast needs a
 * thread with a Looper, normally the UI thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetInfoRunnable4 implements Runnable {
    final Audio100317 activity;

    UnableToGetInfoRunnable4(Audio100317 activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.removeDialog(3);
        Toast.makeText(this.activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

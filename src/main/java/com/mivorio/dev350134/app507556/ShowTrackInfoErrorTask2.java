/*
 * Removes dialog 3 and shows a long toast with the unable_to_get_track_info message. Both calls
 * touch the UI, so this task belongs on the UI thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ShowTrackInfoErrorTask2 implements Runnable {
    final Audio132631 activity;

    ShowTrackInfoErrorTask2(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Toast.makeText(this.activity, R.string.unable_to_get_track_info,
            Toast.LENGTH_LONG).show();
    }
}

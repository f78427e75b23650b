/*
 * Removes dialog 3 and shows a long toast, using the unable_to_get_track_info string, that track
 * info could not be obtained.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable13 implements Runnable {
    final Audio92866 activity;

    TrackInfoErrorRunnable13(Audio92866 activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.removeDialog(3);
        Toast.makeText(this.activity, R.string.unable_to_get_track_info, 1).show();
    }
}

/*
 * When run, removes dialog 3 and shows a long toast with the unable_to_get_track_info string;
 * Toast needs a looper thread, so it has to run on the main thread.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable4 implements Runnable {

    final Audio95899 activity;

    TrackInfoErrorRunnable4(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.removeDialog( 3 );
        Toast.makeText( activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG ).show();
    }
}

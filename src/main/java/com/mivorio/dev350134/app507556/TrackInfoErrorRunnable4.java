package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * Closes the progress dialog and reports that track info could not be fetched.
 */
final class TrackInfoErrorRunnable4 implements Runnable {

    final AudioPlayerActivity activity;

    TrackInfoErrorRunnable4(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.removeDialog( 3 );
        Toast.makeText( activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG ).show();
    }
}

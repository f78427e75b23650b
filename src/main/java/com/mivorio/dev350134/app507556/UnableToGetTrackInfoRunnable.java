package com.mivorio.dev350134.app507556;

import android.widget.Toast;

// Code to run if we cannot read track info
final class UnableToGetTrackInfoRunnable implements Runnable {
    final Audio92866 activity;
    UnableToGetTrackInfoRunnable(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void run() {
        activity.removeDialog(3);

        // Display error message
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

/*
 * Removes dialog 3 and shows the unable_to_get_track_info message as a toast; duration 1 is
 * Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnableAlt2
        implements Runnable
{
    final Audio132631 activity;

    // constructor
    TrackInfoErrorRunnableAlt2(final Audio132631 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void run() {
        this.activity.removeDialog(3);
        final Toast msg = Toast.makeText(this.activity, R.string.unable_to_get_track_info, 1);
        msg.show();
    }
}

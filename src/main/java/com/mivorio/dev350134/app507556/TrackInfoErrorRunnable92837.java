/*
 * Closes Audio132631's dialog 3 and shows a long toast with the unable_to_get_track_info string.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable92837 implements Runnable {
    final Audio132631 activity;
    
    TrackInfoErrorRunnable92837(final Audio132631 _act) {
        activity = _act;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

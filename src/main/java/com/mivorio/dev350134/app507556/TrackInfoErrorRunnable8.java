package com.mivorio.dev350134.app507556;

import android.widget.Toast;

// Runnable executed on the UI thread when track info could not be fetched
final class TrackInfoErrorRunnable8 implements Runnable {
    final Audio92866 activity;

    TrackInfoErrorRunnable8(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The loading dialog is removed first so the toast is not hidden behind it.
        activity.removeDialog(3);
        Toast.makeText(activity,
                       R.string.unable_to_get_track_info,
                       Toast.LENGTH_LONG).show();
    }
}

package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * Removes the loading dialog and shows a toast that the track info could not be loaded.
 */
final class TrackInfoErrorRunnable implements Runnable {
    private final Audio92866 owner;

    TrackInfoErrorRunnable(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only the loading dialog is removed; no info fields are touched and dialog 2 is not
        // shown.
        owner.removeDialog(3);
        Toast.makeText(owner, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

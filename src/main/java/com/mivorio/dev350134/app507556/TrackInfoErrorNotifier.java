package com.mivorio.dev350134.app507556;

import android.widget.Toast;

/**
 * Removes the loading dialog and shows a toast that the track info could not be loaded.
 */
final class TrackInfoErrorNotifier implements Runnable {

    private final Audio92866 owner;

    TrackInfoErrorNotifier(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only the loading dialog is removed; the info dialog is not opened.
        owner.removeDialog(3);
        Toast.makeText(owner, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

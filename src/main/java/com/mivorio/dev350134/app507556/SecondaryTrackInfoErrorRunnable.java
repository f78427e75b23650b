/*
 * Closes dialog 3 and shows a long toast with the unable_to_get_track_info message. As a Runnable,
 * it can be posted to the UI thread from background work.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class SecondaryTrackInfoErrorRunnable implements Runnable {
    final Audio137057 owner;

    SecondaryTrackInfoErrorRunnable(Audio137057 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        Toast.makeText(owner, R.string.unable_to_get_track_info, 1).show();
    }
}

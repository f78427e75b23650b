/*
 * Closes dialog 3 and tells the user that track info could not be fetched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable6 implements Runnable {
    final Audio95899 player;

    TrackInfoErrorRunnable6(Audio95899 player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.removeDialog(3);
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(player, R.string.unable_to_get_track_info, 1).show();
    }
}

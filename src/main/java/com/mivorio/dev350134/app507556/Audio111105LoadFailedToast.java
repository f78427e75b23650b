/*
 * Closes dialog 3 and shows a long toast saying the track info could not be fetched.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class Audio111105LoadFailedToast implements Runnable {
    final Audio132631 activity;

    Audio111105LoadFailedToast(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void run() {
        // pendingTrack and infoTask are left as they are, unlike the paths that show the info.
        this.activity.removeDialog(3);
        Toast.makeText(this.activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

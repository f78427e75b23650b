/*
 * Removes dialog 3 and shows a long toast reporting that track info could not be obtained, so the
 * dialog does not stay open after the failure.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class ShowErrorToastRunnable implements Runnable {
    final Audio137057 activity;

    ShowErrorToastRunnable(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Toast.makeText(this.activity, R.string.unable_to_get_track_info, 
                Toast.LENGTH_LONG).show();
    }
}

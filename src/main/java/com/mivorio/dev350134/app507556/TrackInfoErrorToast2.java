/*
 * Removes dialog 3 and shows the unable_to_get_track_info string as a toast; duration 1 is
 * Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorToast2 implements Runnable {
    final Audio132631 audio;

    TrackInfoErrorToast2(Audio132631 audio107514) {
        this.audio = audio107514;
    }

    @Override
	public final void run() {
        this.audio.removeDialog(3);
        Toast.makeText(this.audio, R.string.unable_to_get_track_info, 1).show();
    }
}

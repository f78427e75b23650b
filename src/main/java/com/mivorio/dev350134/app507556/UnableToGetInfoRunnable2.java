/*
 * Removes dialog 3 and shows a long toast with the unable_to_get_track_info string, using the
 * activity as context.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetInfoRunnable2 implements Runnable {

    final Audio92866 audio;

    UnableToGetInfoRunnable2(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

/*
 * Removes dialog 3 and shows a long toast with the unable_to_get_track_info string, using the
 * activity as context.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetInfoRunnableAlt implements Runnable {

    final Audio95899 audio;

    UnableToGetInfoRunnableAlt(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}

/*
 * Clears showingTrackInfo when a dialog button is clicked, whichever button it was.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissListenerAlt implements DialogInterface.OnClickListener {
    final Audio137057 audio;

    DialogDismissListenerAlt(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        audio.showingTrackInfo = false;
    }
}

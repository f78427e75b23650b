/*
 * Clears Audio100317.showingTrackInfo when a dialog button is clicked; the button id is ignored,
 * so every button has the same effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogOkListener5 implements DialogInterface.OnClickListener {
    final Audio100317 audio;

    DialogOkListener5(Audio100317 audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        audio.showingTrackInfo = false;
    }
}

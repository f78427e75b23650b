/*
 * Any button click on the dialog clears the activity's showingTrackInfo flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener7 implements DialogInterface.OnClickListener {

    final Audio98723 audio;

    DialogClickListener7(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    /**
     * The button index i is ignored, so every button acts alike.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {
        audio.showingTrackInfo = false;
    }
}

/*
 * Cancelling the dialog, for example with the back key, clears showingTrackInfo just as a button
 * click does.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListener4 implements DialogInterface.OnCancelListener {

    final Audio98723 audio;

    DismissCancelListener4(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        audio.showingTrackInfo = false;
    }
}

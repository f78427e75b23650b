/*
 * Clears Audio132631.showingTrackInfo when a button of its dialog is clicked, whichever button
 * that is.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissListener4 implements DialogInterface.OnClickListener {
    final Audio132631 audio;

    DialogDismissListener4(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.audio.showingTrackInfo = false;
    }
}

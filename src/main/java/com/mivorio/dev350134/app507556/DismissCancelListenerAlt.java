/*
 * Clears the activity's trackInfoOpen flag when the attached dialog is cancelled, for example with
 * the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListenerAlt implements DialogInterface.OnCancelListener {

    final Audio95899 audio;

    DismissCancelListenerAlt(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.trackInfoOpen = false;
    }
}

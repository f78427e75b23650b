/*
 * Clears the activity's showingTrackInfo flag when the attached dialog is cancelled, for example
 * with the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListener2 implements DialogInterface.OnCancelListener {

    final Audio92866 audio;

    DismissCancelListener2(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        audio.showingTrackInfo = false;
    }
}

/*
 * Clears the activity's trackInfoOpen flag when any button of the attached dialog is clicked; the
 * button id is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissClickListenerAlt implements DialogInterface.OnClickListener {

    final Audio95899 audio;

    DismissClickListenerAlt(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        audio.trackInfoOpen = false;
    }
}

/*
 * Clears the activity's showingTrackInfo flag when any button of the attached dialog is clicked;
 * the button id is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final Audio92866 audio;

    DismissClickListener(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        audio.showingTrackInfo = false;
    }
}

/*
 * Click handler for a dialog button that clears the Audio95899 trackInfoOpen flag, whichever
 * button was pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class OkDismissListener implements android.content.DialogInterface.OnClickListener {

    final Audio95899 activity;

    OkDismissListener(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.trackInfoOpen = false;
    }
}

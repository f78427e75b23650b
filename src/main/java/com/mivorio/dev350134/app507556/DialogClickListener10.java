/*
 * Clears the activity's showingTrackInfo flag when any button of the dialog it is attached to is
 * clicked, whichever button it is.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener10 implements DialogInterface.OnClickListener {
    final Audio92866 activity;

    DialogClickListener10(Audio92866 activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

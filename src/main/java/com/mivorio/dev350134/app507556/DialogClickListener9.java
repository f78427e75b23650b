/*
 * Any button on the dialog it is attached to clears showingTrackInfo, so the activity no longer
 * treats track info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener9 implements DialogInterface.OnClickListener {
    final Audio100317 activity;

    DialogClickListener9(Audio100317 activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

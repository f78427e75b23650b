/*
 * Clears showingTrackInfo when any dialog button is clicked; which is ignored, so every button has
 * the same effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener12 implements DialogInterface.OnClickListener {
    final Audio137057 activity;

    DialogClickListener12(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showingTrackInfo = false;
    }
}

/*
 * Clears showingTrackInfo when a dialog button is clicked; which button it was is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio111105OkListener implements DialogInterface.OnClickListener {
    final Audio132631 activity;

    Audio111105OkListener(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showingTrackInfo = false;
    }
}

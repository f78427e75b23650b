/*
 * Sets showingTrackInfo to false for any dialog button press; the which argument is ignored, so
 * every button has the same effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogOkListener3 implements DialogInterface.OnClickListener {
    final Audio92866 activity;

    DialogOkListener3(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.showingTrackInfo = false;
    }
}

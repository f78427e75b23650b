/*
 * Resets the activity's showingTrackInfo flag to false when any dialog button is clicked, since
 * the which argument is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClearInfoClickListener41 implements DialogInterface.OnClickListener {
    final Audio132631 activity;

    ClearInfoClickListener41(final Audio132631 _act) {
        activity = _act;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.showingTrackInfo = false;
    }
}

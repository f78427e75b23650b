/*
 * Clears the activity's showingTrackInfo flag when any button of the dialog this listener is
 * attached to is clicked.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final Audio92866 activity;
    DismissOnClickListener(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showingTrackInfo = false;
    }
}

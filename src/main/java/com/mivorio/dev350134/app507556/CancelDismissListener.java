/*
 * When the dialog it is attached to is cancelled, it sets the activity's showingTrackInfo flag to
 * false, keeping the flag in step with what is on screen.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
    final Audio92866 activity;

    CancelDismissListener(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        activity.showingTrackInfo = false;
    }
}

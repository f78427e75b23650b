/*
 * Clears the activity's showingTrackInfo flag when the dialog this listener is attached to is
 * cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissOnCancelListener76136 implements DialogInterface.OnCancelListener {
    final Audio92866 activity;
    DismissOnCancelListener76136(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.showingTrackInfo = false;
    }
}

/*
 * Resets the activity's showingTrackInfo flag to false whenever the dialog this listener is
 * attached to gets cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClearInfoCancelListener41 implements DialogInterface.OnCancelListener {
    final Audio132631 activity;
    
    ClearInfoCancelListener41(final Audio132631 _act) {
        activity = _act;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
        activity.showingTrackInfo = false;
    }
}

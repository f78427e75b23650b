/*
 * Clears the activity's showingTrackInfo flag when the dialog this listener is attached to gets
 * cancelled, so the activity no longer treats it as showing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListener4
        implements DialogInterface.OnCancelListener
{
    final Audio92866 activity;

    // constructor
    CancelDismissListener4(final Audio92866 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onCancel(final DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

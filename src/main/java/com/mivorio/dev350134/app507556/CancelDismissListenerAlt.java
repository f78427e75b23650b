/*
 * Clears the activity's showingTrackInfo flag when the dialog this listener is attached to gets
 * cancelled, so the activity no longer treats it as showing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListenerAlt
        implements DialogInterface.OnCancelListener
{
    final Audio132631 activity;

    // constructor
    CancelDismissListenerAlt(final Audio132631 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onCancel(final DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

/*
 * Clears the activity's showingTrackInfo flag when a button of the attached dialog is clicked,
 * ignoring which button it was.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClickDismissListenerAlt
        implements DialogInterface.OnClickListener
{
    final Audio132631 activity;

    // constructor
    ClickDismissListenerAlt(final Audio132631 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.showingTrackInfo = false;
    }
}

/*
 * Clears owner.showingTrackInfo when any button of the dialog it is attached to is clicked,
 * whichever button it is.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PrimaryTrackInfoCloseListener implements DialogInterface.OnClickListener {
    final Audio102455 owner;

    PrimaryTrackInfoCloseListener(Audio102455 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.showingTrackInfo = false;
    }
}

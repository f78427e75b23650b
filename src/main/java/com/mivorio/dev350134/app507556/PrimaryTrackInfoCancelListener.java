/*
 * Clears owner.showingTrackInfo when the dialog it is attached to is cancelled, so the owner no
 * longer treats it as open.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PrimaryTrackInfoCancelListener implements DialogInterface.OnCancelListener {
    final Audio102455 owner;

    PrimaryTrackInfoCancelListener(Audio102455 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.showingTrackInfo = false;
    }
}

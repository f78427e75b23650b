/*
 * Cancelling a dialog clears the owner's showingTrackInfo flag, so the track info is no longer
 * marked as showing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    private final Audio92866 owner;

    DialogCancelHandler(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        owner.showingTrackInfo = false;
    }
}

/*
 * Any button click on the dialog clears the owner's showingTrackInfo flag; which button was
 * pressed is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissHandler implements DialogInterface.OnClickListener {
    private final Audio92866 owner;

    DialogDismissHandler(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.showingTrackInfo = false;
    }
}

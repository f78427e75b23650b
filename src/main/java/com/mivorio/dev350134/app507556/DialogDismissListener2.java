/*
 * Resets the owner's showingTrackInfo flag on every dialog button click, whatever the which value
 * is.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    private final Audio92866 owner;

    DialogDismissListener2(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.showingTrackInfo = false;
    }
}

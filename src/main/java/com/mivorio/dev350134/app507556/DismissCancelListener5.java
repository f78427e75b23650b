/*
 * Clears showingTrackInfo when the dialog it listens to is cancelled, for example with the back
 * key, rather than closed by a button.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListener5 implements DialogInterface.OnCancelListener {
    final Audio92866 activity;

    DismissCancelListener5(Audio92866 activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.showingTrackInfo = false;
    }
}

/*
 * Clears the Audio95899 trackInfoOpen flag when the dialog it is attached to is cancelled, for
 * example by the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListener3 implements android.content.DialogInterface.OnCancelListener {

    final Audio95899 activity;

    CancelDismissListener3(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.trackInfoOpen = false;
    }
}

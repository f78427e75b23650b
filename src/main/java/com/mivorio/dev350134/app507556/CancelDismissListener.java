package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
    final AudioActivity2 activity;

    CancelDismissListener(final AudioActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Clears the flag so a cancelled info dialog is not treated as still open.
        activity.dialogShowing = false;
    }
}

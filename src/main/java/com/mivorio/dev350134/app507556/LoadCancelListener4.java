package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener4 implements DialogInterface.OnCancelListener {
    final AudioActivity2 activity;

    LoadCancelListener4(final AudioActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling with no task running leaves the loading state and dialog as they are.
        if (activity.refreshTask != null) {
            // Interrupts the worker so a load in progress stops early.
            activity.refreshTask.cancel(true);
            AudioActivity2.resetTrackInfo(activity);
            AudioActivity2.clearLoadState(activity);
            activity.removeDialog(3);
        }
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

// Cancel operations on cancel
final class CancelTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final Audio76136 activity;
    CancelTaskOnCancelListener(Audio76136 activity) { this.activity = activity; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.syncTask != null) {
            // Interrupts the task, then clears its reference and hides progress.
            activity.syncTask.cancel(true);
            activity.clearLoadTask();
            activity.hideLoadProgress();
            activity.removeDialog(3);
        }
    }
}

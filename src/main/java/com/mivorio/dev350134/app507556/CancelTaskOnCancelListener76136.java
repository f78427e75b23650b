/*
 * When the dialog is cancelled, cancels the activity's load task, allowing interruption. It then
 * drops the task and its pending item and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

// Cancel operations on cancel
final class CancelTaskOnCancelListener76136 implements DialogInterface.OnCancelListener {
    final Audio92866 activity;
    CancelTaskOnCancelListener76136(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no task running, cancelling the dialog does nothing.
        if (activity.loadTask != null) {
            activity.loadTask.cancel(true);
            activity.loadTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }
}

/*
 * When the dialog is cancelled, it interrupts the running load task, forgets both the task and the
 * pending item, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener4 implements DialogInterface.OnCancelListener {
    final Audio92866 activity;

    LoadCancelListener4(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no load task set, cancelling does nothing, and dialog 3 is not removed here.
        if (activity.loadTask != null) {
            activity.loadTask.cancel(true);
            activity.loadTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }
}

/*
 * When the loading dialog is cancelled, any pending task is stopped and forgotten together with
 * its item, and dialog 3 is removed. With no pending task, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener6 implements DialogInterface.OnCancelListener {
    final Audio137057 activity;

    LoadCancelListener6(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.pendingTask != null) {
            // Passing true allows the task's running thread to be interrupted.
            activity.pendingTask.cancel(true);
            activity.pendingTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }
}

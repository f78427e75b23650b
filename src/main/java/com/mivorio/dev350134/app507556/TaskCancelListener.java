/*
 * Handles cancellation of the dialog by cancelling the pending task with interruption, clearing
 * pendingTask and pendingItem, and removing dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {
    final Audio137057 activity;

    TaskCancelListener(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no pending task, the cancel does nothing, and neither the fields nor dialog 3 are
        // touched.
        if (this.activity.pendingTask != null) {
            this.activity.pendingTask.cancel(true);
            this.activity.pendingTask = null;
            this.activity.pendingItem = null;
            this.activity.removeDialog(3);
        }
    }
}

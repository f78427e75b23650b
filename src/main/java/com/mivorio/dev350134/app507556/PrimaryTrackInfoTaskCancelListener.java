/*
 * Cancels the owner's track-info task when its dialog is cancelled. Cancelling clears the task and
 * pending item and closes dialog 3. If no task is running, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PrimaryTrackInfoTaskCancelListener implements DialogInterface.OnCancelListener {
    final Audio102455 owner;

    PrimaryTrackInfoTaskCancelListener(Audio102455 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        boolean stopTask = owner.infoTask != null;

        if (stopTask) {
            // cancel(true) allows the task's worker thread to be interrupted, not just flagged.
            owner.infoTask.cancel(true);
        }

        if (stopTask) {
            owner.infoTask = null;
            owner.pendingItem = null;
            owner.removeDialog(3);
        }
    }
}

/*
 * When the dialog is cancelled, this interrupts the activity's running info task, clears the task
 * and the pending track, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class InfoTaskCancelListener implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    InfoTaskCancelListener(final Audio132631 _act) {
        activity = _act;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        // The first cancel sets infoTask to null, so repeated cancels do nothing.
        if (activity.infoTask != null) {
            activity.infoTask.cancel(true);
            activity.infoTask = null;
            activity.pendingTrack = null;
            activity.removeDialog(3);
        }
    }
}

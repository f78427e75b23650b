/*
 * When the loading dialog is cancelled, this cancels the running info task with interruption. It
 * then drops the task and the pending track and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelLoadListener3 implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    CancelLoadListener3(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no task running, cancelling does nothing, and dialog 3 is not removed here.
        if (this.activity.infoTask != null) {
            this.activity.infoTask.cancel(true);
            this.activity.infoTask = null;
            this.activity.pendingTrack = null;
            this.activity.removeDialog(3);
        }
    }
}

/*
 * Stops a pending track info load when the dialog this listener is attached to is cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio111105CancelLoadListener implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    Audio111105CancelLoadListener(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no task in flight it does nothing; otherwise it interrupts the task, clears it and
        // the pending track, and removes dialog 3.
        if (this.activity.infoTask != null) {
            this.activity.infoTask.cancel(true);
            this.activity.infoTask = null;
            this.activity.pendingTrack = null;
            this.activity.removeDialog(3);
        }
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {
    final Audio95159 activity;

    TaskCancelListener(Audio95159 audio) {
        this.activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog interrupts the running info task and removes the dialog.
        // Nothing happens if no task exists.
        if (this.activity.trackInfoTask != null) {
            this.activity.trackInfoTask.cancel(true);
            Audio95159.access$5300(this.activity);
            Audio95159.access$5000(this.activity);
            this.activity.removeDialog(3);
        }
    }
}

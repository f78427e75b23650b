package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener3 implements DialogInterface.OnCancelListener {
    final Audio132617 activity;

    TaskCancelListener3(Audio132617 activity) {
        this.activity = activity;
    }

    /**
     * Acts only while trackInfoTask exists; with no task, cancelling leaves dialog 3 and the other
     * state untouched.
     */
    public final void onCancel(DialogInterface dialog) {
        if (this.activity.trackInfoTask != null) {
            this.activity.trackInfoTask.cancel(true);
            Audio132617.access$5300(this.activity);
            Audio132617.access$5000(this.activity);
            this.activity.removeDialog(3);
        }
    }
}

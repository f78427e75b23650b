/*
 * When its dialog is cancelled, cancels the running load task with interruption, clears the
 * activity's load task and pending item, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener5 implements DialogInterface.OnCancelListener {
    final Audio96528 activity;

    LoadCancelListener5(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no load task, nothing is cleared and dialog 3 is not removed here.
        if (this.activity.loadTask != null) {
            this.activity.loadTask.cancel(true);
            Audio96528.clearLoadTask(this.activity);
            Audio96528.clearPendingItem(this.activity);
            this.activity.removeDialog(3);
        }
    }
}

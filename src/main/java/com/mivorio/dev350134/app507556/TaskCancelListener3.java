/*
 * When the dialog is cancelled, it calls cancel(true) on any load task, forgets the task and
 * pending item, and removes dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener3 implements DialogInterface.OnCancelListener {
    final Audio92866 activity;

    TaskCancelListener3(Audio92866 activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        if (this.activity.loadTask != null) {
            this.activity.loadTask.cancel(true);
            this.activity.loadTask = null;
            this.activity.pendingItem = null;
            this.activity.removeDialog(3);
        }
    }
}

/*
 * On dialog cancel, cancels the activity's loadTask, clears it along with the pending item, and
 * removes dialog 3; if no task is set, nothing at all happens, including no dialog removal.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelLoadListener4
        implements DialogInterface.OnCancelListener
{
    final Audio92866 activity;

    // constructor
    CancelLoadListener4(final Audio92866 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onCancel(final DialogInterface dialog) {
        if(this.activity.loadTask != null) {
            this.activity.loadTask.cancel(true);
            this.activity.loadTask = null;
            this.activity.pendingItem = null;
            this.activity.removeDialog(3);
        }
    }
}

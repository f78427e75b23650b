/*
 * On dialog cancel, cancels the activity's infoTask, clears it along with the pending track, and
 * removes dialog 3; if no task is set, nothing at all happens, including no dialog removal.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelLoadListenerAlt
        implements DialogInterface.OnCancelListener
{
    final Audio132631 activity;

    // constructor
    CancelLoadListenerAlt(final Audio132631 activity) {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onCancel(final DialogInterface dialog) {
        if(this.activity.infoTask != null) {
            this.activity.infoTask.cancel(true);
            this.activity.infoTask = null;
            this.activity.pendingTrack = null;
            this.activity.removeDialog(3);
        }
    }
}

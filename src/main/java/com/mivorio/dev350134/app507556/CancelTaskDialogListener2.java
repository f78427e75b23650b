/*
 * When the dialog is cancelled, it cancels the pending task with interruption allowed, clears the
 * pending task and item, and removes dialog 3; with no pending task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskDialogListener2 implements DialogInterface.OnCancelListener {

    final Audio95899 activity;
    
    CancelTaskDialogListener2(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if ( activity.pendingTask != null ) {
            activity.pendingTask.cancel( true );
            activity.pendingTask = null;
            activity.pendingItem = null;
            activity.removeDialog( 3 );
        }
    }
}

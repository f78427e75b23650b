/*
 * When the dialog is cancelled, this interrupts any running info task, clears it and the pending
 * track, and removes dialog 3. With no task, nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnDismiss implements DialogInterface.OnCancelListener {
    final Audio132631 activity;

    CancelTaskOnDismiss(Audio132631 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onCancel(DialogInterface dialog) {
    	if (activity.infoTask != null) {
    		activity.infoTask.cancel(true);
            activity.infoTask = null;
    		activity.pendingTrack = null;
            activity.removeDialog(3);
    	}
	}
}

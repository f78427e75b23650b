package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * A cancel listener for the loading dialog. Cancels the running
 * load task.
 *
 */
final class CancelTaskListener implements DialogInterface.OnCancelListener {
	/** The containing activity. */
	final Audio137057 activity;
	
	CancelTaskListener(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
    @Override
    public final void onCancel(DialogInterface dialog) {
        // When no task is running, cancelling does nothing, and the dialog is left for the system
        // to close.
        if (activity.pendingTask != null) {
            // The task is cancelled with interruption, then the state is reset and the reference
            // dropped before the dialog is removed.
            activity.pendingTask.cancel(true);
            activity.pendingTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }
}

package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * A cancel listener for the loading dialog. Cancels the running
 * load task.
 *
 */
final class CancelTaskListener implements DialogInterface.OnCancelListener {
	/** The containing activity. */
	final Audio95151 activity;
	
	CancelTaskListener(final Audio95151 aActivity) {
		activity = aActivity;
	}
	
    @Override
    public final void onCancel(DialogInterface dialog) {
        // When no task is running, cancelling does nothing, and the dialog is left for the system
        // to close.
        if (activity.loadTask != null) {
            // The task is cancelled with interruption, then the state is reset and the reference
            // dropped before the dialog is removed.
            activity.loadTask.cancel(true);
            activity.resetLoadState();
            activity.clearLoadTask();
            activity.removeDialog(3);
        }
    }
}

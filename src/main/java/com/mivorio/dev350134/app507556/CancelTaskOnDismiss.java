package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnDismiss implements DialogInterface.OnCancelListener {
    final Audio111098 activity;

    CancelTaskOnDismiss(Audio111098 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onCancel(DialogInterface dialog) {
    	// Nothing to clean up when no info task was started.
    	if (activity.trackInfoTask != null) {
    		// Interrupting the task keeps a late result from reopening the dialog.
    		activity.trackInfoTask.cancel(true);
            Audio111098.access$5300(activity);
    		Audio111098.access$5000(activity);
            activity.removeDialog(3);
    	}
	}
}

/*
 * On dialog cancel, stops the activity's load task (interrupt allowed), forgets it and the pending
 * item, then removes dialog 3; with no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelTaskListener implements DialogInterface.OnCancelListener {
	final Audio92866 activity;
	
	LoadCancelTaskListener(Audio92866 audio93735) {
		activity = audio93735;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
			activity.loadTask = null;
			activity.pendingItem = null;
			activity.removeDialog(3);
		}
	}
}

/*
 * On dialog cancel, stops any pending task with interruption, forgets the task and its item, and
 * removes dialog 3. With no pending task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener3 implements DialogInterface.OnCancelListener {

	final Audio137057 activity;

	CancelTaskListener3(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(activity.pendingTask != null) {
			activity.pendingTask.cancel(true);
			activity.pendingTask = null;
			activity.pendingItem = null;
			activity.removeDialog(3);
		}
	}
	
}
